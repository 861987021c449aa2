package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.ViewCallback;

class UmpPayElementsInputView$20 implements ViewCallback {

	final UmpPayElementsInputView view;

	UmpPayElementsInputView$20(UmpPayElementsInputView this$0) {
		this.view = this$0;
	}

	public void doSomething(View view) {

		View topView = this.view.context.getViewSwitcher().getCurrentView();
		if (topView != null) {
			Analytics.logPageEnd(this.view.context,
					PageNames.getPageName(topView.getClass()));
		}
		Analytics.logPageStart(this.view.context,
				PageNames.getPageName(view.getClass()));
	}

}
