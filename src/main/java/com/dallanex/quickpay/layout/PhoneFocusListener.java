/*
 * Handles focus on the SMS phone field the same way the card field is handled. Gaining focus
 * clears a masked number containing '*' from the field and the bean, logs an event, hides the tip
 * and may show the clear button. Losing focus shows the tip only when checkMobile fails, and hides
 * the clear button.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class PhoneFocusListener implements OnFocusChangeListener {

	final UmpPayElementsInputView view;

	PhoneFocusListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (view.sms_phone_edit.getText().toString().contains("*")) {
				view.sms_phone_edit.setText("");
				view.payInfoBean.getPayInfoBean().setMobileId("");
			}
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100013", true);
			view.phoneTip.setVisibility(View.GONE);
			if (view.phoneTip.getVisibility() == View.GONE
					&& view.checkNoEmpty(view.sms_phone_edit)) {
				view.phoneClear.setVisibility(View.VISIBLE);
			}
		} else {
			if (!view.checkMobile()) {
				view.phoneTip.setVisibility(View.VISIBLE);
			} else {
				view.phoneTip.setVisibility(View.GONE);
			}
			view.phoneClear.setVisibility(View.GONE);
		}
	}
}
