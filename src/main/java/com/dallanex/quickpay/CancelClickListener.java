/*
 * Handles the confirming button of the activity's cancel dialog: it closes analytics page tracking
 * for the page now shown, then finishes the activity with code 1001 and the user-cancel message.
 */
package com.dallanex.quickpay;

import android.content.DialogInterface;

import com.dallanex.analytics.Analytics;

/** 
 * 此类:dialog 取消监听事件
 */

class CancelClickListener  implements DialogInterface.OnClickListener {

	final DallanexActivity activity;
	
	CancelClickListener(DallanexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Analytics.onPageEnd(activity, PageNames.getPageName(activity.viewSwitcher.getCurrentView().getClass()));
		activity.finishWithResult("1001", "用户取消支付");
	}

}
