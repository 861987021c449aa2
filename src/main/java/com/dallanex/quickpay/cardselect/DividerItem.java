/*
 * Draws a non-selectable horizontal rule. createView wraps an ImageView carrying the line drawable
 * in a wrap-content LinearLayout, aligned to the bottom and inset on both sides by getPadding.
 * bindView reapplies those insets to a reused row's line, so a margin changed through setMargin
 * shows up on the next bind. The item carries no data and asks for a span of 4.
 */
package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.util.ResourceHelper;

public class DividerItem implements ListItem {
    @Override
    public Object getData() {
        return null;
    }

    @Override
    public View bindView(ListItem parent,View itemview, ViewGroup parentView) {
        ImageView iv = (ImageView)itemview.findViewById(0x1c0f);
        if(iv != null) {
            // The cast holds because createView adds the line to a LinearLayout; a row built
            // another way would throw ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)iv.getLayoutParams();
            lp.leftMargin = this.getPadding(itemview.getContext());
            lp.rightMargin = this.getPadding(itemview.getContext());
        }
        return itemview;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View createView( LayoutInflater layoutInflater,Context cxt, View parentView ) {
        LinearLayout linllayout = new LinearLayout(cxt);
        linllayout.setId(0x1127);
        linllayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        ImageView line = new ImageView(cxt);
        line.setId(0x1c0f);
        line.setBackgroundResource(ResourceHelper.getDrawableId(cxt, "ump_qucikpay_line_list"));
        LinearLayout.LayoutParams lp = UmpBaseView.linParamsFW();
        lp.gravity = Gravity.BOTTOM;
        lp.leftMargin = this.getPadding(cxt);
        lp.rightMargin = this.getPadding(cxt);
        linllayout.addView(line, lp );
        return linllayout;
    }

    private int margin = -1;
    
    @Override
    public int getPadding(Context cxt) {
        // Margins are raw pixels with no density conversion: DividerItem(-1) gives 0, and
        // DividerItem(24) gives 24px on each side.
        if( margin == -1 ) {
            return 0;
        }
        else {
            return margin;
        }
    }

    @Override
    public int getViewId() {
        return 0x1127;
    }

    @Override
    public int getSpanSize(int position) {
        return 4;
    }

    public DividerItem(int margin) {
        this.setMargin(margin);
    }
    
    public void setMargin(int margin) {
        this.margin = margin;
    }
}
