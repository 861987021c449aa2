/*
 * Shows a bank as a text-only selectable row. createView builds a 56dp LinearLayout containing the
 * bank name indented 33.33dp, and bindView rewrites that name on an existing row by finding the
 * TextView through id 0xa51. getPadding falls back to 16dp while customPadding is -1, and the span
 * size is 3.
 */
package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;

public class BankNameItem implements ListItem {
    private BankBean data;

    @Override
    public int getSpanSize(int position) {
        return 3;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public BankNameItem( BankBean data ) {
        this.data = data;
    }

    @Override
    public int getViewId() {
        return 0xa50;
    }

    private int customPadding = -1;
    @Override
    public View bindView(ListItem parent,View itemview, ViewGroup parentView) {
        // Id 0xa51 is the one createView gives the name TextView; a row lacking it is returned
        // unchanged.
        TextView tv = (TextView)itemview.findViewById(0xa51);
        if(tv != null) {
            tv.setText(this.data.getBankName());
        }
        return itemview;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public View createView( LayoutInflater layoutInflater, Context cxt, View parentView ) {
        LinearLayout linlayout = new LinearLayout(cxt);
        linlayout.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtil.dip2px(cxt, 56f)));
        // Unlike BankItem, the root sets no gravity; vertical centering comes from the TextView's
        // own layout gravity below.
        linlayout.setId(0xa50);
        
        TextView tv = new TextView(cxt);
        tv.setText(this.data.getBankName());
        tv.setTextColor(ColorValues.Dallanex_selectBank_color_tv_content);
        tv.setTextSize(18.666666f);
        tv.setId(0xa51);
        LinearLayout.LayoutParams lp = UmpBaseView.linParamsFW();
        lp.leftMargin = DensityUtil.dip2px(cxt, 33.333332f);
        tv.setLayoutParams(lp);
        // Set after setLayoutParams, yet it still applies because lp is the same object the
        // TextView holds when addView runs.
        lp.gravity = Gravity.CENTER_VERTICAL;
        linlayout.addView(tv);
        
        return linlayout;
    }

    @Override
    public int getPadding(Context cxt) {
        if( customPadding == -1 ) {
            return DensityUtil.dip2px(cxt, 16f);
        }
        else {
            return customPadding;
        }
    }
}
