package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class UmpPayElementsInputView$10 implements OnClickListener {

	final UmpPayElementsInputView view;
	final String tipText;
	final ImageView tip;

	UmpPayElementsInputView$10(UmpPayElementsInputView this$0, String tipText,
			ImageView tip) {
		this.view = this$0;
		this.tipText = tipText;
		this.tip = tip;
	}

	public void onClick(View v) {
		Analytics.logEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10000009", tipText, true);
		view.showTipOut(tip);
	}
}
