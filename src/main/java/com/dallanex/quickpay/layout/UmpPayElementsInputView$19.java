package com.dallanex.quickpay.layout;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class UmpPayElementsInputView$19 implements OnKeyListener {
	final UmpPayElementsInputView view;

	UmpPayElementsInputView$19(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}

	public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		Analytics.logEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100018", "不同意", false);

		return false;
	}
}
