/*
 * Key listener for the protocol dialog. It logs a disagree event on every key event it receives,
 * so one key's press and its release each log once. It returns false, so the dialog still handles
 * the key itself.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class ProtocolDisagreeKeyListener implements OnKeyListener {
	final UmpPayElementsInputView view;

	ProtocolDisagreeKeyListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100018", "不同意", false);

		return false;
	}
}
