/*
 * Runs when the protocol link opens a page. It logs the link click, ends analytics timing for the
 * page on top of the ViewSwitcher if there is one, and starts timing for the incoming view,
 * reaching the form's context through the handler.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.ViewCallback;

class ProtocolLinkViewCallback implements ViewCallback {

	final ProtocolLinkHandler handler;

	ProtocolLinkViewCallback(ProtocolLinkHandler handler) {
		this.handler = handler;
	}

	public void doSomething(View view) {
		Analytics.trackEvent(handler.view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100022", false);

		View topView = handler.view.context.getViewSwitcher().getCurrentView();
		if (topView != null) {
			Analytics.onPageEnd(handler.view.context,
					PageNames.getPageName(topView.getClass()));
		}
		Analytics.onPageStart(handler.view.context,
				PageNames.getPageName(view.getClass()));

	}

}
