package com.dallanex.quickpay.cardselect;

import android.view.View;

/**
 * Pairs a row view with the CardListAdapter stored as its tag.
 */
public class ItemHolder {
    private CardListAdapter tag;
    private View itemView;

    public CardListAdapter getTag() {
        return tag;
    }

    public void setTag(CardListAdapter tag) {
        this.tag = tag;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
