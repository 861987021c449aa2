/*
 * Holds one view and its adapter as two independently set fields; neither setter checks the other,
 * so a holder may carry only one until both are assigned.
 */
package com.dallanex.quickpay.cardselect;

import android.view.View;

/**
 * Pairs a tab view with the CardListAdapter it shows.
 */
public class ItemHolder {
    private CardListAdapter adapter;
    private View itemView;

    public CardListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
