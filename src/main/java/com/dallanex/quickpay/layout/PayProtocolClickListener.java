/*
 * Opens the payment protocol page when clicked. It uses text cached on the activity, or requests
 * it when nothing is cached.
 */
package com.dallanex.quickpay.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

final class PayProtocolClickListener implements OnClickListener
{
	final UmpPayElementsInputView outer;

	PayProtocolClickListener(UmpPayElementsInputView view)
	{
		outer = view;
	}

	public void onClick(View view)
	{
		// statusMessage holds protocol text that ProtocolRequestCallback stored earlier. When it
		// is empty, a request is sent and its callback shows the page. Otherwise the cached text
		// is shown directly.
		if (TextUtils.isEmpty(outer.dallanexActivity.statusMessage))
		{
			UmpRequestPromptText request = new UmpRequestPromptText(outer.dallanexActivity);
			request.requestPayProtocolText();
		} else
		{
			UmpBaseView protocolView = new UmpHelpDetail(outer.dallanexActivity, 5, outer.dallanexActivity.statusMessage).getView();
			// Any exception raised while switching to the protocol view is printed and not passed
			// on.
			try
			{
				outer.dallanexActivity.getViewSwitcher().showViewWithCallback(protocolView, new PayProtocolViewCallback(this));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
