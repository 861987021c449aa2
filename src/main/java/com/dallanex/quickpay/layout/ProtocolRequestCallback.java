/*
 * Handles the reply to the protocol-text request. It closes the loading dialog and parses the XML.
 * On code "0000" it caches the protocol text on the activity and switches to a help page that
 * shows it. Parse errors and other codes show an alert. Network failures show one of two alerts
 * depending on connectivity, and each failed outcome also logs an analytics event.
 */
package com.dallanex.quickpay.layout;

import android.text.TextUtils;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.net.RequestCallback;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResponseParser;

import java.util.Map;

class ProtocolRequestCallback implements RequestCallback
{
	final UmpRequestPromptText owner;

	final LoadingDialog http;

	ProtocolRequestCallback(UmpRequestPromptText requestpromptText,
			LoadingDialog loadingdialog)
	{
		owner = requestpromptText;
		http = loadingdialog;
	}

	public void onRequestSuccess(int statusCode, Object userData)
	{
		if (owner.context.isFinishing())
		{

			return;
		}
		if (!owner.isOrderViewShowing())
		{
			return;
		}
		// The loading dialog is closed only after the finishing and order-view checks pass.
		http.dismiss();
		String response = ((String) userData).replaceAll("\n", "   ");
		LogUtil.log("public", "900001:" + response);
		Map result = ResponseParser.parseXml(response);
		// 如果解析错误
		if (result == null)
		{
			AlertUtil.showAlert(owner.context, "提示", "数据解析异常，请重试。");
			return;
		}
		String retCode = (String) result.get("retCode");
		String retMsg = (String) result.get("retMsg");
		if ("0000".equals(retCode))
		{
			String notEmptyamount = (String) result
					.get("P400001_protocol");

			// A missing protocol value becomes "", so the replace below never runs on null.
			if (TextUtils.isEmpty(notEmptyamount))
			{
				notEmptyamount = "";
			}
			// 解析文本
			notEmptyamount = notEmptyamount.replace("_n", "\n");

			// Caching the text lets later clicks on PayProtocolClickListener show the page without
			// another request.
			owner.context.statusMessage = notEmptyamount;
			try
			{
				UmpBaseView helpView = new UmpHelpDetail(owner.context, 5, notEmptyamount)
						.getView();
				// 跳到协议界面
				owner.context.getViewSwitcher().showViewWithCallback(helpView, new ProtocolViewCallback(this));
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		} else
		{
			// For any code other than "0000", the server's retMsg is shown and logged.
			AlertUtil.showAlert(owner.context, "提示", retMsg);
			Analytics.trackEvent(owner.context, PageNames.getPageName(UmpPayElementsInputView.class),
					"10000007", retMsg, true);
		}
	}

	public void onRequestFailure(int statusCode, Throwable error, Object userData)
	{
		if (owner.context.isFinishing())
		{
			return;
		}

		http.dismiss();
		// Failures are split by connectivity: with no network a "please connect" alert is shown,
		// and otherwise a generic network-error alert.
		if (!AlertUtil.isNetworkAvailable(owner.context))
		{
			String str = "网络未连接，请设置网络！";
			AlertUtil.showAlert(owner.context, "注意", str);
			Analytics.trackEvent(owner.context, PageNames.getPageName(UmpPayElementsInputView.class),
					"10000007", str, true);
		} else
		{
			String str = "网络异常,请稍后重试！";

			AlertUtil.showAlert(owner.context, "注意", str);
			Analytics.trackEvent(owner.context, PageNames.getPageName(UmpPayElementsInputView.class),
					"10000007", str, true);
		}
	}
}
