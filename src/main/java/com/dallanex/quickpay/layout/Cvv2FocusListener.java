/*
 * Tracks focus on the CVV2 field. Gaining focus hides the field's tip, logs an event and dismisses
 * the latest alert from AlertUtil; losing it shows the tip only when checkCvv2 fails.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.util.AlertUtil;

class Cvv2FocusListener implements OnFocusChangeListener {

	final UmpPayElementsInputView view;

	Cvv2FocusListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			view.cvv2Tip.setVisibility(View.GONE);
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100012", true);
			AlertUtil.hideAlert(view.context);
		} else {
			if (!view.checkCvv2()) {
				view.cvv2Tip.setVisibility(View.VISIBLE);
			} else {
				view.cvv2Tip.setVisibility(View.GONE);
			}
		}

	}

}
