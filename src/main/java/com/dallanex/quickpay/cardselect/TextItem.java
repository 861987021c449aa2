/*
 * Renders a fixed string as a non-selectable 56dp row in the title color at 20sp, indented
 * 33.33dp; bindView resets the text on a reused row through TextView id 0x1e65. It requests a span
 * of 1 and reports zero padding unless customPadding differs from -1, which nothing here changes.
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

import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;

public class TextItem implements ListItem {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    private String text;

    @Override
    public Object getData() {
        return this.text;
    }

    @Override
    public int getViewId() {
        return 0x1e64;
    }

    private int customPadding = -1;

    @Override
    public View bindView(ListItem parent, View itemview, ViewGroup parentView) {
        // Same id createView gives the TextView, so only rows built by this class get their text
        // replaced.
        TextView tv = (TextView) itemview.findViewById(0x1e65);
        if (tv != null) {
            tv.setText(this.text);
        }
        return itemview;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, Context cxt, View parentView) {
        LinearLayout linlayout = new LinearLayout(cxt);
        // Height is fixed at 56dp converted to pixels; the -1 width is MATCH_PARENT.
        linlayout.setLayoutParams(new AbsListView.LayoutParams(-1, DensityUtil.dip2px(cxt, 56f)));
        linlayout.setGravity(Gravity.CENTER_VERTICAL);
        linlayout.setId(0x1e64);
        TextView tv = new TextView(cxt);
        tv.setText(this.text);
        tv.setTextColor(ColorValues.Dallanex_selectBank_color_tv_tilte);
        tv.setTextSize(20f);
        tv.setId(0x1e65);
        LinearLayout.LayoutParams lp = UmpBaseView.linParamsFW();
        lp.leftMargin = DensityUtil.dip2px(cxt, 33.333332f);
        tv.setLayoutParams(lp);
        linlayout.addView(tv);

        return linlayout;
    }

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public int getPadding(Context cxt) {
        // The default here is 0, not the 16dp that BankItem and BankNameItem return.
        if (customPadding == -1) {
            return 0;
        } else {
            return customPadding;
        }
    }
}
