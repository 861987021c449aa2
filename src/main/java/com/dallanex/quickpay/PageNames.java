/*
 * Maps a view class to the page name used in analytics calls. Matching compares simple names only,
 * and a class not listed, such as UmpSignResultView or UmpMainLayout, yields null.
 */
package com.dallanex.quickpay;

import com.dallanex.quickpay.layout.UmpLoadingView;
import com.dallanex.quickpay.layout.UmpMoreView;
import com.dallanex.quickpay.layout.UmpPayElementsInputView;
import com.dallanex.quickpay.layout.UmpResultView;

/** 
 * 此类:根据不同的模块,返回不同的结果名称
 */

public class PageNames {
	
    /**
     * 根据Class返回页面名
     */
    public static String getPageName(Class pClass) {
        String pageName = null;
        // pClass must be non-null, since its simple name is read in this first test.
        if (UmpMoreView.class.getSimpleName().equals(pClass.getSimpleName())) {
            pageName = "帮助列表页面";
        
        } else if (UmpResultView.class.getSimpleName().equals(pClass.getSimpleName())) {
            pageName = "结果页面";
        
        }  else if (UmpPayElementsInputView.class.getSimpleName().equals(pClass.getSimpleName())) {
            pageName = "首次支付页面";
        
        } else if (UmpLoadingView.class.getSimpleName().equals(pClass.getSimpleName())) {
            pageName = "初始化对话框页面";
        }
        
        return pageName;
    }
}
