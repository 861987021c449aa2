/*
 * Reacts to focus changes on the card number field by reading and toggling the form view's shared
 * widgets directly. Gaining focus wipes a masked number (one containing '*') from both the field
 * and the pay info bean, hides the error tip and may show the clear button. Losing focus shows the
 * tip only when checkBankCard fails, and always hides the clear button.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.util.LogUtil;

/**
 * 银行卡号输入框监听事件
 * 
 */
class CardNoFocusListener implements OnFocusChangeListener {
	final UmpPayElementsInputView view;

	CardNoFocusListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil.log("卡号输入框焦点发生变化" + hasFocus);
		if (hasFocus) {
			if (view.input_card_Medit.getText().toString().contains("*")) {
				view.input_card_Medit.setText("");
				view.payInfoBean.getPayInfoBean().setCardNo("");
			}
			view.cardTip.setVisibility(View.GONE);
			if (view.cardTip.getVisibility() == View.GONE
					&& view.checkNoEmpty(view.input_card_Medit)) {
				view.cardClear.setVisibility(View.VISIBLE);
			}
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100006", true);
		} else {
			if (!view.checkBankCard()) {
				view.cardTip.setVisibility(View.VISIBLE);
			} else {
				view.cardTip.setVisibility(View.GONE);
			}
			view.cardClear.setVisibility(View.GONE);
		}

	}
}
