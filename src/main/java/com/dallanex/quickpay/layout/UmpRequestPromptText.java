/*
 * Sends service requests for protocol text and order-view prompt text and offers the order-view
 * check their callbacks use. requestPayProtocolText shows a loading dialog and hands the reply to
 * ProtocolRequestCallback. requestPromptText builds the keys and hands the reply to
 * PromptTextRequestCallback, which may call it again for retries.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.http.AsyncResponseCallback;
import com.dallanex.quickpay.http.HttpManager;
import com.dallanex.quickpay.http.RequestParams;

/**
 * 获取提示语
 */
public class UmpRequestPromptText
{
	DallanexActivity context;

	/**
	 * This retry limit is static, so it is shared by every instance. The counter below is per
	 * instance and counts across repeated calls.
	 */
	static int retryTimes = 3;

	int currentRetryTimes = 0;

	/**
	 * These keys are set by requestPromptText and read by PromptTextRequestCallback to pick values
	 * out of the reply.
	 */
	String key_prompt, key_amount;

	/**
	 * 获取协议信息
	 */
	public void requestPayProtocolText()
	{
		// 开启progressbar
		final LoadingDialog http = new LoadingDialog(context);
		http.show("正在加载协议...");

		String serviceCode = "900001";

		String key_protocol = "P400001_protocol";

		// A single parameter pair asks for the protocol key with the value "1".
		RequestParams mParams = new RequestParams(serviceCode, 3, new String[][] {
				{ key_protocol, "1" },
		}, context);

		HttpManager.getInstance(context).sendRequest(context, "https://m.payment.example:8080/wirelessbusi/commenurl", mParams, new AsyncResponseCallback(
				new ProtocolRequestCallback(this, http)));
	}

	/**
	 * 获取提示信息
	 */
	public void requestPromptText(final UmpOrderView orderView, final String cardType,
			final String bankName)
	{

		String serviceCode = "900001";
		key_prompt = "P400001_notify_default";
		String shortBankName = context.shortBankName;
		// The key combines amount, short bank name and card type. For example, amount 100, short
		// name ABC and type C give "P400001_notify_100_ABC_C".
		key_amount = "P400001_notify_" + context.session.getAmount()
				+ "_" + shortBankName + "_" + cardType;

		RequestParams mParams = new RequestParams(serviceCode, 3, new String[][] {
				{ key_prompt, "1" },
				{ key_amount, "1" },
		}, context);

		HttpManager.getInstance(context).sendRequest(context, "https://m.payment.example:8080/wirelessbusi/commenurl", mParams, new AsyncResponseCallback(
				new PromptTextRequestCallback(this, orderView, cardType, bankName)));
	}

	/**
	 * 订单界面是否显示
	 */
	final boolean isOrderViewShowing()
	{
		// A finishing activity counts as not showing. Otherwise the current view counts only if it
		// contains the fixed order-view control ID.
		if (context.isFinishing())
		{
			return false;
		}
		View view = context.getViewSwitcher().getCurrentView();
		// 订单界面中的固定控件ID
		if (view.findViewById(3294599) == null)
		{
			return false;
		}
		return true;
	}

	public UmpRequestPromptText(DallanexActivity context)
	{
		this.context = context;
	}
}
