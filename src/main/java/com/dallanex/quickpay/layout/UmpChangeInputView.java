/*
 * Keeps one swappable set of input controls inside a given container. updateView removes the view
 * it added last, records the new one in lastView and adds it to layout.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.util.LogUtil;

/**
 * 用户输入信息
 */
public class UmpChangeInputView {

    private DallanexActivity context;
    public BankBean currentBankBean;
    public ViewGroup layout;// 输入布局；

    public View lastView;

    public UmpPayElementsInputView inputView;

    public UmpChangeInputView(ViewGroup layout, DallanexActivity activity) {
        this.layout = layout;
        context = activity;

    }

    /**
     * When layout is null, the check only skips the removal, and the following addView throws
     * NullPointerException.
     */
    private void updateView(LinearLayout elementsView) {
        if (layout != null && lastView != null) {
            LogUtil.log("移除上一个输入控件集合");
            layout.removeView(lastView);
        }
        lastView = elementsView;
        layout.addView(elementsView);
    }

}
