/*
 * Static entry points that start DallanexActivity for a result. Each builds a UmpSdkParamBean,
 * passes it as the "payparambean" extra and calls startActivityForResult with the caller's request
 * code. requestSign marks the bean SIGN and leaves tradeNo unset; requestPayWithBind marks it PAY
 * and sets tradeNo. Both return true once the launch is requested, and the outcome arrives later
 * in the caller's onActivityResult.
 */
package com.dallanex.quickpay;

import android.app.Activity;
import android.content.Intent;

/**
 * 此类:卡绑定的自己类
 */

public class DallanexQuickPay {

	/** 
	 * 签约
	 */
	public static boolean requestSign(Activity activity, String merId, String merCustId,
			String cardType, String shortBankName, String signInfo, UmpPayInfoBean payInfo, int requestCode) {
			
			// Sign request: no tradeNo is set, so DallanexActivity requires merId, signInfo and
			// merCustId and otherwise finishes with 1002.
			Intent intent = new Intent();
			UmpSdkParamBean paramBean = new UmpSdkParamBean();
			paramBean.setMerId(merId);
			paramBean.setMerCustId(merCustId);
			paramBean.setCardType(cardType);
			paramBean.setShortBankName(shortBankName);
			paramBean.setRequestType(RequestType.SIGN);
			paramBean.setSignInfo(signInfo);
			paramBean.setPayInfoBean(payInfo);
			intent.putExtra("payparambean", paramBean);
			intent.setClass(activity, DallanexActivity.class);
			activity.startActivityForResult(intent,requestCode);
			return true;
	}
	
	public static boolean checkIdentity(String merchantId) {
	    return true;
	}
	
	/**
	 * 绑卡支付
	 */
	public static boolean requestPayWithBind(Activity activity, String tradeNo, String merCustId,
			String cardType, String shortBankName, UmpPayInfoBean payInfo, int requestCode) {
			
			Intent intent = new Intent();
			UmpSdkParamBean paramBean = new UmpSdkParamBean();
			// DallanexActivity rejects the launch with 1002 unless this has at least four
			// characters and is not a null word.
			paramBean.setTradeNo(tradeNo);
			paramBean.setMerCustId(merCustId);
			paramBean.setCardType(cardType);
			paramBean.setShortBankName(shortBankName);
			paramBean.setRequestType(RequestType.PAY);
			// payInfo may be null; DallanexActivity then puts an empty UmpPayInfoBean in its
			// place.
			paramBean.setPayInfoBean(payInfo);
			intent.putExtra("payparambean", paramBean);
			intent.setClass(activity, DallanexActivity.class);
			activity.startActivityForResult(intent,requestCode);
			return true;
	}
		
	
	/**
	 * 匿名支付
	 */
	public static boolean questAnonPay() {
		return true;
	}
	
	
	
}
