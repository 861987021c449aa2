/*
 * Handles focus on the SMS code field. Gaining focus logs an event, hides the tip and may show the
 * clear button when the field has text. Losing focus shows the tip only when checkCode fails, and
 * hides the clear button.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.util.LogUtil;

class SmsCodeFocusListener implements OnFocusChangeListener {

	final UmpPayElementsInputView view;

	SmsCodeFocusListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil.log("短信验证码输入框焦点变化" + hasFocus);
		if (hasFocus) {
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100014", true);
			view.smsTip.setVisibility(View.GONE);
			if (view.smsTip.getVisibility() == View.GONE
					&& view.checkNoEmpty(view.sms_message_edit)) {
				view.smsClear.setVisibility(View.VISIBLE);
			}
		} else {
			if (view.checkCode()) {
				view.smsTip.setVisibility(View.GONE);
			} else {
				view.smsTip.setVisibility(View.VISIBLE);
			}
			view.smsClear.setVisibility(View.GONE);
		}
	}
}
