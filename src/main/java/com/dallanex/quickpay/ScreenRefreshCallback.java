/*
 * Callback that ViewSwitcher runs before a page is attached. It redraws the page when the device
 * orientation differs from the one the page was drawn for, and moves analytics page tracking to
 * it. Given null, which goBackWithCallback passes when the stack is empty, it shows the cancel
 * dialog.
 */
package com.dallanex.quickpay;

import android.view.View;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.layout.UmpBaseView;

/** 
 * 此类:根据当前Activity屏幕,刷新整个View界面
 */

class ScreenRefreshCallback implements ViewCallback {
	final DallanexActivity activity;

	ScreenRefreshCallback(DallanexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doSomething(View v) {
        if(v!=null){
            int orientation = activity.getResources().getConfiguration().orientation;
            UmpBaseView bv = (UmpBaseView) v;
            if(orientation != bv.getCurrentScreenOrientation())
                bv.screenChangeRefreshView(orientation);
            // This runs before the switcher updates currentView, so it ends tracking for the page
            // being left.
            Analytics.onPageEnd(activity, PageNames.getPageName(activity.viewSwitcher.getCurrentView().getClass()));
        }else{
            activity.showCancelDialog();
        }

		if (v != null)
		    Analytics.onPageStart(activity, PageNames.getPageName(v.getClass()));
	}

}
