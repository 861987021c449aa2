/*
 * Dialog button for declining the protocol: it logs the same disagree event as unticking the
 * checkbox, then cancels the dialog, leaving the checkbox state unchanged.
 */
package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class ProtocolDisagreeClickListener implements OnClickListener {
	final UmpPayElementsInputView view;

	ProtocolDisagreeClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100018", "不同意", false);

		dialog.cancel();
	}
}
