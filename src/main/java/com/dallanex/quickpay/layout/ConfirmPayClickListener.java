/*
 * Handles the confirm button: it logs an analytics event, then locks the button, shows a progress
 * message and validates the form. Valid data goes to the card BIN check, whose callback routes to
 * cardBinFailedDo or confirmPayDo. Invalid data closes the progress box and unlocks the button at
 * once.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.RequestType;

class ConfirmPayClickListener implements OnClickListener {
	final UmpPayElementsInputView view;

	ConfirmPayClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100016", false);
		checkCardBinAndPay();
	}

	private void checkCardBinAndPay() {
		view.his_confirm_btn.setClickable(false);
		if (view.payInfoBean.getRequestType() == RequestType.SIGN) {
			view.httpController.show("正在签约...");
		} else {
			view.httpController.show("正在支付...");
		}
		// Takes focus off the current field so that its blur listener runs before checkData.
		view.focusTempEdit.requestFocus();
		if (view.checkData()) {
			view.cardBinNet(new CardBinNetListener() {

				public void onCardBinNetWrongDo(String msg) {
					view.cardBinFailedDo(msg);
				}

				public void onCardBinNetRightDo() {
					view.confirmPayDo();
				}
			});

		} else {
			view.httpController.dismiss();
			view.his_confirm_btn.setClickable(true);
		}
	}
}
