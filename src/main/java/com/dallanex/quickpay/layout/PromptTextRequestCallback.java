/*
 * Handles the reply to a prompt-text request for the order view. When the page is still active and
 * the order view is on screen, it parses the XML reply and sets the prompt text. It prefers the
 * amount-specific prompt over the default one. A parse failure, a non-"0000" code or a network
 * failure leads to retry, which re-sends the request through the owner until the shared retry
 * count runs out.
 */
package com.dallanex.quickpay.layout;

import android.text.TextUtils;

import com.dallanex.quickpay.net.RequestCallback;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResponseParser;

import java.util.Map;

class PromptTextRequestCallback implements RequestCallback
{
	final UmpRequestPromptText owner;

	final UmpOrderView orderView;

	final String cardType;

	final String bankName;

	PromptTextRequestCallback(UmpRequestPromptText requestpromptText, UmpOrderView umporderview, String cardType, String bankName)
	{
		owner = requestpromptText;
		orderView = umporderview;
		this.cardType = cardType;
		this.bankName = bankName;
	}

	public void onRequestSuccess(int statusCode, Object userData)
	{
		// A finishing activity or a replaced order view means the result has nowhere to go, so it
		// is dropped.
		if (owner.context.isFinishing())
		{
			return;
		}
		if (!owner.isOrderViewShowing())
		{
			return;
		}
		// Newlines are replaced with spaces before the text is logged and parsed.
		String resoult = ((String) userData).replaceAll("\n", "   ");
		LogUtil.log("public", "900001:" + resoult);
		Map map = ResponseParser.parseXml(resoult);
		if (map == null)
		{
			retry(orderView, cardType, bankName);
			return;
		}
		String retCode = (String) map.get("retCode");
		String retMsg = (String) map.get("retMsg");
		if ("0000".equals(retCode))
		{
			String amountPrompt = (String) map.get(owner.key_amount);
			String defaultPrompt = (String) map.get(owner.key_prompt);
			// A missing prompt becomes "", so the replace calls below never run on null.
			if (TextUtils.isEmpty(amountPrompt))
			{
				amountPrompt = "";
			}
			if (TextUtils.isEmpty(defaultPrompt))
			{
				defaultPrompt = "";
			}
			// The order view can be switched away while the response is parsed, so this is checked
			// again before the text is set.
			if (!owner.isOrderViewShowing())
			{
				return;
			}
			// The amount-specific prompt wins whenever it is non-empty, with #bankName# replaced
			// by the bank name. Otherwise the default prompt is used, with #merName# replaced by
			// the session's merchant name.
			if (!TextUtils.isEmpty(amountPrompt))
			{
				orderView.setPromptText(amountPrompt.replace("#bankName#", bankName));
			} else
			{
				orderView.setPromptText(defaultPrompt.replace("#merName#", owner.context.session.getMerchantName()));
			}
		} else
		{
			retry(orderView, cardType, bankName);
		}
	}

	public void onRequestFailure(int i, Throwable throwable, Object obj)
	{
		if (owner.context.isFinishing())
		{
			return;
		} else
		{
			retry(orderView, cardType, bankName);
			return;
		}
	}

	/**
	 * The counter lives on the owner and is not reset here. With retryTimes 3, the counts 1, 2 and
	 * 3 each send the request again and count 4 stops, so there are at most three retries.
	 */
	private void retry(final UmpOrderView orderView, final String cardType,
			final String bankName)
	{
		if (!owner.isOrderViewShowing())
		{
			return;
		}
		owner.currentRetryTimes++;
		if (owner.currentRetryTimes > UmpRequestPromptText.retryTimes)
		{
			return;
		}

		owner.requestPromptText(orderView, cardType, bankName);
	}
}
