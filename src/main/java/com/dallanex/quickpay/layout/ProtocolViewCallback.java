/*
 * Runs when the protocol page is shown after a network load. It logs an event, ends analytics
 * tracking for the page that was current and starts tracking for the new view.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.ViewCallback;

class ProtocolViewCallback implements ViewCallback
{
	final ProtocolRequestCallback callback;

	ProtocolViewCallback(ProtocolRequestCallback protocolrequestcallback)
	{
		callback = protocolrequestcallback;
	}

	public void doSomething(View view)
	{
		/*************************************** 行为分析 ***************************************/
		Analytics.trackEvent(callback.owner.context, PageNames.getPageName(UmpPayElementsInputView.class),
				"10100022", false);
		/*************************************** 行为分析 ***************************************/

		View oldView = callback.owner.context.getViewSwitcher().getCurrentView();
		// If there is no current view, only the page-start event for the new view is recorded.
		if (oldView != null)
		{
			Analytics.onPageEnd(callback.owner.context, PageNames.getPageName(oldView.getClass()));
		}
		Analytics.onPageStart(callback.owner.context, PageNames.getPageName(view.getClass()));
	}
}
