/*
 * Holds the click listener that showed the cached protocol page; doSomething performs no action.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.quickpay.ViewCallback;

class PayProtocolViewCallback implements ViewCallback
{
	final PayProtocolClickListener callback;

	PayProtocolViewCallback(PayProtocolClickListener payprotocolclicklistener)
	{
		callback = payprotocolclicklistener;
	}

	public void doSomething(View view)
	{

	}
}
