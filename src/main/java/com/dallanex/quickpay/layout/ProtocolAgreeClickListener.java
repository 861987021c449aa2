/*
 * Dialog button for agreeing to the protocol: it ticks the checkbox, shows the signing progress
 * message and goes straight on to confirmPayDo.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ProtocolAgreeClickListener implements OnClickListener {
	final UmpPayElementsInputView view;

	ProtocolAgreeClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		view.checkBox.setChecked(true);
		view.httpController.show("正在签约...");
		view.confirmPayDo();
	}
}
