/*
 * Click on an error tip icon: it logs event 10000009 labelled with the tip text, then asks the
 * form to show that tip's popup through showTipOut.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

class TipClickListener implements OnClickListener {

	final UmpPayElementsInputView view;
	final String tipText;
	final ImageView tip;

	TipClickListener(UmpPayElementsInputView view, String tipText,
			ImageView tip) {
		this.view = view;
		this.tipText = tipText;
		this.tip = tip;
	}

	public void onClick(View v) {
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10000009", tipText, true);
		view.showTipOut(tip);
	}
}
