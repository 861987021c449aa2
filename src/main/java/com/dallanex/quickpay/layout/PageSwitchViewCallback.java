/*
 * Page-switch hook for analytics: it ends the page timer for the view currently on top of the
 * activity's ViewSwitcher, if there is one, then starts the timer for the incoming view passed in.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.ViewCallback;

class PageSwitchViewCallback implements ViewCallback {

	final UmpPayElementsInputView view;

	PageSwitchViewCallback(UmpPayElementsInputView view) {
		this.view = view;
	}

	public void doSomething(View view) {

		// The parameter view is the incoming page; this.view is the form.
		View topView = this.view.context.getViewSwitcher().getCurrentView();
		if (topView != null) {
			Analytics.onPageEnd(this.view.context,
					PageNames.getPageName(topView.getClass()));
		}
		Analytics.onPageStart(this.view.context,
				PageNames.getPageName(view.getClass()));
	}

}
