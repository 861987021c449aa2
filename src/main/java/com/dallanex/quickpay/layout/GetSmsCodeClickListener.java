/*
 * Requests an SMS verification code for the card form. A click records the mobile number on the
 * view, then validates the fields in a fixed order and alerts the first failure. When all checks
 * pass, a progress box opens and the card BIN check runs; SmsCardBinListener calls
 * requestSendSmsCodeNetOp back on success. That method picks the service type and merchant id from
 * the request type. requestPaySmsCode then builds the parameter table and posts it through
 * HttpManager, with AsyncResponseCallback handling the reply.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.RequestType;
import com.dallanex.quickpay.http.AsyncResponseCallback;
import com.dallanex.quickpay.http.HttpManager;
import com.dallanex.quickpay.http.RequestParams;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.RsaUtil;

/**
 * 获取短信验证码
 * 
 */
class GetSmsCodeClickListener implements OnClickListener {
	final UmpPayElementsInputView view;

	GetSmsCodeClickListener(UmpPayElementsInputView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10100015", false);

		String mobileId = view.getInputVaule(
				view.sms_phone_edit,
				view.payInfoBean.getPayInfoBean().getMobileId());
		// Stored on the view before validation, so it changes even when a check below fails.
		view.current_MobileID = mobileId;
		requestSendSmsCode(mobileId);
	}

	private void requestSendSmsCode(final String mobileId) {
		// Expiry and CVV2 are checked only when CARDTYPE is "1"; any other card type goes straight
		// to the common checks below.
		if (!view.CARDTYPE.equals("1")) {
		} else if (!view.checkValidity()) {
			AlertUtil.showAlert(view.context, "错误", "有效期输入有误");
			return;
		} else if (!view.checkCvv2()) {
			AlertUtil.showAlert(view.context, "错误", "安全码输入有误");
			return;
		}
		// The checks run in the order name, identity, card, mobile; only the first failure is
		// alerted, and nothing is sent.
		if (!view.checkName()) {
			AlertUtil.showAlert(view.context, "错误", "姓名输入有误");
		} else if (!view.checkIdentity()) {
			AlertUtil.showAlert(view.context, "错误", "身份证号输入有误");
		} else if (!view.checkBankCard()) {
			AlertUtil.showAlert(view.context, "错误", "银行卡号输入有误");
		} else if (!view.checkMobile()) {
			AlertUtil.showAlert(view.context, "错误", "手机号码输入有误");
		} else {
			view.isGetSmsClicked = true;
			view.httpController.show("正在请求下发短信验证码...");
			view.cardBinNet(new SmsCardBinListener(this, mobileId));
		}
	}

	final void requestSendSmsCodeNetOp(final String mobileId) {
		// Analytics always records service type 104002 with the mobile number, even for SIGN
		// requests, which go out as 104007.
		String nmpServiceType = "104002";
		Analytics.trackEvent(view.context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10200003",
				AlertUtil.formatResult(nmpServiceType, mobileId), false);
		// SIGN requests use the merchant id from the pay info bean; all others use the session's
		// merchant id.
		if (view.payInfoBean.getRequestType() == RequestType.SIGN) {
			requestPaySmsCode(mobileId, "104007", view.payInfoBean.getMerId());
		} else {

			requestPaySmsCode(mobileId, nmpServiceType,
					view.context.session.getMerchantId());
		}
	}

	private void requestPaySmsCode(String mobileId, String nmpServiceType,
			String merId) {
		String[][] params;

		// There are two parameter layouts. CARDTYPE "1" adds validDate and cvv2 and returns right
		// after sending; any other card type falls through to the set below.
		if (!view.CARDTYPE.equals("1")) {
		} else {
			if (view.isCMBCrediteCard()) {
				// The card number is sent RSA-encrypted with its spaces removed. validDate is the
				// year string followed by the month string, and cvv2 is the last element of
				// cvv2Info.
				params = new String[][] {
						{ "tradeNo", view.context.tradeNo },
						{ "mediaType", "1" },
						{ "mediaId", mobileId },
						{ "merId", merId },
						{ "cardId",
								RsaUtil.encrypt(view.getInputCardNoWhitOutSpace(),
										AlertUtil.getEncryptKey(view.context, 1)) },
						{
								"validDate",
								(view.mCreditDateOfYear + view.mCreditDateOfMonth) },
						{
								"cvv2",
								(String) (view.cvv2Info.get((view.cvv2Info.size() - 1))) },
						{ "cardType", view.CARDTYPE } };
			} else {
				// Adds cardHolder and identityType "1". identityCode is upper-cased, so a typed
				// lowercase x goes out as X.
				params = new String[][] {
						{ "tradeNo", view.context.tradeNo },
						{ "mediaType", "1" },
						{ "mediaId", mobileId },
						{ "merId", merId },
						{ "cardId",
								RsaUtil.encrypt(
										view.getInputCardNoWhitOutSpace(), AlertUtil
												.getEncryptKey(view.context, 1)) },
						{
								"cardHolder",
								view.getInputVaule(
										view.input_name_edit,
										view.payInfoBean.getPayInfoBean()
												.getCardHolder()) },
						{
								"validDate",
								view.mCreditDateOfYear + view.mCreditDateOfMonth },
						{
								"cvv2",
								(String) (view.cvv2Info.get(view.cvv2Info
										.size() - 1)) },
						{ "identityType", "1" },
						{
								"identityCode",
								view.getInputVaule(
										view.input_identity_edit,
										view.payInfoBean.getPayInfoBean()
												.getIdentityCode())
										.toUpperCase() },
						{ "cardType", view.CARDTYPE } };

			}
			HttpManager.getInstance(view.context).sendRequest(
					view.context,
					"https://m.payment.example:8080/wirelessbusi/commenurl",
					new RequestParams(nmpServiceType, 513, params,
							view.context), new AsyncResponseCallback(view));
			// Returning here keeps the parameter set below from also being sent.
			return;
		}
		// Card types other than "1" send no expiry or CVV2, only the card number, holder name and
		// identity.
		params = new String[][] {
				{ "tradeNo", view.context.tradeNo },
				{ "mediaType", "1" },
				{ "mediaId", mobileId },
				{ "merId", merId },
				{ "cardId",
						RsaUtil.encrypt(view.getInputCardNoWhitOutSpace(),
								AlertUtil.getEncryptKey(view.context, 1)) },
				{
						"cardHolder",
						view.getInputVaule(view.input_name_edit,
								view.payInfoBean.getPayInfoBean().getCardHolder()) },
				{ "identityType", "1" },
				{
						"identityCode",
						view.getInputVaule(view.input_identity_edit,
								view.payInfoBean.getPayInfoBean().getIdentityCode())
								.toUpperCase() }, { "cardType", view.CARDTYPE } };

		HttpManager.getInstance(view.context).sendRequest(
				view.context,
				"https://m.payment.example:8080/wirelessbusi/commenurl",
				new RequestParams(nmpServiceType, 513, params, view.context),
				new AsyncResponseCallback(view));
	}
}
