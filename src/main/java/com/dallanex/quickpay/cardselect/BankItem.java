/*
 * Represents one bank as a selectable list row. createView builds a 56dp-tall horizontal
 * LinearLayout holding the bank icon and name, and gives the root and both children fixed ids.
 * bindView later finds those children by the same ids and refills them from this item's BankBean.
 * getPadding returns 16dp while customPadding keeps its -1 sentinel, and the row asks for a span
 * of 2.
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
import android.widget.TextView;

import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

public class BankItem implements ListItem {
    private BankBean data;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getViewId() {
        // Equals the id createView puts on the root layout (0xAE5 and 0xae5 are the same number).
        return 0xAE5;
    }

    private int customPadding = -1;
    public BankItem( BankBean data ) {
        this.data = data;
    }

    @Override
    public View bindView(ListItem parent, View itemview, ViewGroup parentView) {
        // Children are found by the ids createView assigned; if one is missing, the null check
        // leaves that part of the row as it was.
        TextView tv = (TextView)itemview.findViewById(0xae6);
        if(tv != null) {
            tv.setText(this.data.getBankName());
        }
        ImageView cardIcon = (ImageView) itemview.findViewById(0xae7);
        if(cardIcon != null) {
            // The icon comes from BankBean.getIconId here but from ResourceHelper in createView,
            // so both must map a bank code to the same drawable for new and rebound rows to match.
            cardIcon.setImageResource(BankBean.getIconId(itemview.getContext(),this.data.getBankCode()));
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
        // -1 is MATCH_PARENT; the 56dp height is converted to pixels for the current screen
        // density.
        linlayout.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtil.dip2px(cxt, 56f)));
        linlayout.setGravity(Gravity.CENTER_VERTICAL);
        linlayout.setId(0xae5);
        
        ImageView cardIcon = new ImageView(cxt);
        // getBankCode() must be non-null here, because toLowerCase is called on it.
        cardIcon.setImageResource(ResourceHelper.getDrawableId(cxt, "ump_" + data.getBankCode().toLowerCase()));
        cardIcon.setId(0xae7);
        LinearLayout.LayoutParams llp = UmpBaseView.linParamsWW();
        llp.leftMargin = DensityUtil.dip2px(cxt, 33.333332f);
        llp.rightMargin = DensityUtil.dip2px(cxt, 33.333332f);
        linlayout.addView(cardIcon, llp);
        
        TextView tv = new TextView(cxt);
        tv.setText(this.data.getBankName());
        tv.setTextColor(ColorValues.Dallanex_selectBank_color_tv_content);
        tv.setTextSize(18.666666f);
        tv.setId(0xae6);
        linlayout.addView(tv);
        
        return linlayout;
    }

    @Override
    public int getPadding(Context cxt) {
        // -1 means no custom value; nothing in this class assigns customPadding, so the 16dp
        // default is what gets returned.
        if( customPadding == -1 ) {
            return DensityUtil.dip2px(cxt, 16f);
        }
        else {
            return customPadding;
        }
    }

    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
