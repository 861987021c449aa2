/*
 * Dialog button handler that empties the SMS code and CVV2 fields, each only if that field exists.
 * It also shows each cleared field's error tip, so the user sees that it must be re-entered.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

class ClearCodesClickListener implements OnClickListener {

	final UmpPayElementsInputView view;

	ClearCodesClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (view.sms_message_edit != null) {
			view.sms_message_edit.setText("");
			view.smsTip.setVisibility(View.VISIBLE);
		}
		if (view.input_cvv2_edit != null) {
			view.input_cvv2_edit.setText("");
			view.cvv2Tip.setVisibility(View.VISIBLE);
		}
	}
}
