/*
 * Turns a raw HTTP result into a success or failure call on a RequestCallback.
 */
package com.dallanex.quickpay.http;

import com.dallanex.quickpay.net.RequestCallback;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

/**
 * Passes one HTTP answer on to a RequestCallback; what is the request's capacity.
 */
public class AsyncResponseCallback
{
	private final RequestCallback callback;

	public AsyncResponseCallback(RequestCallback callback)
	{
		this.callback = callback;
	}

	void onResponse(int what, int status, String text, Throwable error)
	{
		// A status other than 200 with no transport error becomes an HttpResponseException
		// carrying the status and body. For example, a 500 goes to onRequestFailure with the body
		// text.
		if (error == null && status != HttpStatus.SC_OK)
		{
			error = new HttpResponseException(status, text);
		}
		if (error == null)
		{
			callback.onRequestSuccess(what, text);
		} else
		{
			callback.onRequestFailure(what, error, text);
		}
	}
}
