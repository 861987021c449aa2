/*
 * Result callback for a gateway request; it is told which request type it answers and, on failure,
 * the throwable.
 */
package com.dallanex.quickpay.net;

/**
 * Outcome of one gateway request; requestType is the request's capacity.
 */
public interface RequestCallback
{
	void onRequestSuccess(int requestType, Object data);

	void onRequestFailure(int requestType, Throwable t, Object data);
}
