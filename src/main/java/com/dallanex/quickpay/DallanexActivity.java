/*
 * Entry screen of the payment SDK. onCreate reads a UmpSdkParamBean from the launching Intent and
 * validates its fields; if they pass it shows a loading view, and if they fail it finishes at once
 * with code 1002. Later pages run through the viewSwitcher field, which the back key and
 * navigateBack use to walk back through pages. Every exit goes through finishWithResult, which
 * packs a result code, message and order id into the result Intent. The static terminalId, read
 * from ConfigStore, gates some analytics calls in the lifecycle methods.
 */
package com.dallanex.quickpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.bean.InitEntity;
import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.layout.UmpLoadingView;
import com.dallanex.quickpay.layout.UmpMainLayout;
import com.dallanex.quickpay.layout.UmpResultView;
import com.dallanex.quickpay.layout.UmpSignResultView;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.ButtonCountdown;
import com.dallanex.quickpay.util.CardNumberValidator;
import com.dallanex.quickpay.util.ConfigStore;
import com.dallanex.quickpay.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类:主类（Activity）
 */

public class DallanexActivity extends Activity {
	/**
	 * Compared with "0000" in onKeyDown; only with that value does Back on a result page finish
	 * with success instead of navigating.
	 */
	private String lastResultCode = "";
	public String statusMessage = "";
	public String tradeNo;
	public String merCustId;
	private String cardType;
	public String shortBankName; // 银行卡短代码
	private String identityCode;
	private String editFlag;
	private String cardHolder = "";
	private String mobileId;
	private String cardNo = "";
	/**
	 * Starts true and is only cleared inside onCreate; any failed check makes onCreate finish with
	 * 1002.
	 */
	private boolean paramsValid = true; // 支付参数有效性验证
	public UmpSdkParamBean paramBean; // Activity传参对象
	public InitEntity session;
	/**
	 * While this is null, Back finishes with 1001 instead of navigating.
	 */
	ViewSwitcher viewSwitcher;
	public UmpMainLayout mainLayout;
	/**
	 * Static, so every instance shares it; each onCreate overwrites it from ConfigStore, and
	 * onPause and onResume skip some analytics calls when it equals the empty string.
	 */
	public static String terminalId = null; // 终端号
	public boolean loadingShown = false;
    
	/**
	 * 支付动画效果展示
	 */
	private UmpLoadingView loadingView;
	
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // While the loading view is showing, it alone handles the rotation; otherwise the current
        // page redraws for the new orientation.
        if(loadingShown && loadingView != null){
            loadingView.onScreenChanged(this);
            return;
        }
        
        // The cast requires every page placed in the switcher to extend UmpBaseView.
        if(viewSwitcher.getCurrentView()!=null)
            ((UmpBaseView)viewSwitcher.getCurrentView()).screenChangeRefreshView(config.orientation);

    }
    
	
	public ViewSwitcher getViewSwitcher() {
		return viewSwitcher;
	}
	
	public void setViewSwitcher(ViewSwitcher viewSwitcher) {
		this.viewSwitcher = viewSwitcher;
	}
	
	public void setLastResultCode(String lastResultCode) {
		this.lastResultCode = lastResultCode;
	}

	/**
	 * 根据结果码退出app
	 * @param code      结果码
	 * @param message   结果描述
	 */
	public void finishWithResult(String code, String message) {
		Intent it = new Intent();
		it.putExtra("umpResultMessage",message);
		it.putExtra("umpResultCode", code);
		// orderId falls back to an empty string when there is no session or its order id is empty,
		// so the extra is never null.
		String orderId = "";
		if(session != null)
		    orderId = this.session.getOrderId();
		if(TextUtils.isEmpty(orderId))
		    orderId = "";
	    it.putExtra("orderId",orderId);
		// The result code is always 88888, so callers tell outcomes apart by the umpResultCode
		// extra, such as 0000, 1001 or 1002.
		setResult(88888, it);
		// The countdown is a singleton that outlives this activity, so it is reset before
		// finishing.
		ButtonCountdown.getInstance().reset();
		Analytics.trackEvent(DallanexActivity.this, PageNames.getPageName(DallanexActivity.class), "10000011", message, false);
		finish();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        if(!"".equals(terminalId)){
            Analytics.onSdkPause(DallanexActivity.this, "SamplePay SDK");
        }
        Analytics.onPause(DallanexActivity.this);
    }
    
    @Override
    protected void onResume() {
        // Forces portrait before super.onResume, so the activity is portrait whenever it resumes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        if(!"".equals(terminalId)){
            Analytics.onResume(DallanexActivity.this);
        }
    }
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // With no switcher yet, Back cancels the whole flow with 1001; otherwise it finishes
		    // with success from a result page or steps back one page.
		    if(viewSwitcher!=null) {
		        // 支付成功后在结果页返回，直接以成功结果退出
		        if ("0000".equals(lastResultCode)
		                && (viewSwitcher.getCurrentView().getClass() == UmpResultView.class
		                || viewSwitcher.getCurrentView().getClass() == UmpSignResultView.class))
		            finishWithResult("0000", " 支付成功");
		        else
		            navigateBack();
		    }
		    else  finishWithResult("1001", "用户取消支付");

			// Returning true consumes every Back press, so the system never finishes the activity
			// on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回上一层页面
	 */
	public void navigateBack() {
	    View view = viewSwitcher.getCurrentView();

		// 判断是否显示头部特殊化
		if(mainLayout!=null)
		    mainLayout.changeHeaderToNormal();
        if(view != null)
            Analytics.trackEvent(DallanexActivity.this, PageNames.getPageName(view.getClass()), "10000003", false);
		// ScreenRefreshCallback redraws the restored page for the current orientation; when the
		// stack is empty it shows the cancel dialog instead of finishing.
		viewSwitcher.goBackWithCallback(new ScreenRefreshCallback(this));

	}


    /**
     * 显示取消提示框
     */
    final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("是否取消当前操作？");
        // The 是 button, set as negative, ends the flow through CancelClickListener; the 取消 button
        // only closes the dialog.
        builder.setNegativeButton("是", new CancelClickListener(this));
        builder.setPositiveButton("取消", new DismissClickListener(this));
        builder.create();
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, which is called at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ConfigStore config = new ConfigStore(this);
        // Read on every creation into the static field, replacing any value left by an earlier
        // instance.
        terminalId = config.getConfig("terminalId");
        LogUtil.log("DallanexActivity", "testURL---->https://m.payment.example:8080/wirelessbusi/commenurl");
        Intent it = getIntent();
        
        if (it.hasExtra("payparambean")) { // 判断是否传入参数
            paramBean  = (UmpSdkParamBean) it.getSerializableExtra("payparambean");
            tradeNo    = paramBean.getTradeNo();
            merCustId  = paramBean.getMerCustId();
            cardType   = paramBean.getCardType();
            shortBankName = paramBean.getShortBankName();
            if (shortBankName != null) { // 全部转化成大写（支付接口中用到）
                shortBankName = shortBankName.toUpperCase();
            }
            UmpPayInfoBean payInfoBean = paramBean.getPayInfoBean();
            if (payInfoBean != null) {
                identityCode = payInfoBean.getIdentityCode();
                editFlag     = payInfoBean.getEditFlag();
                cardHolder   = payInfoBean.getCardHolder();
                mobileId     = payInfoBean.getMobileId();
                cardNo       = payInfoBean.getCardNo();
            } else {
                // A missing pay-info object is replaced by an empty one, so later readers of
                // paramBean get a non-null object; the local fields keep their defaults.
                paramBean.setPayInfoBean(new UmpPayInfoBean());
            }
            // A preset card number makes card type and bank code mandatory: for "6222 0000" the
            // length check sees "62220000", and an empty cardType or shortBankName fails the
            // launch.
            if (!TextUtils.isEmpty(cardNo)) {
                if (!CardNumberValidator.isValidCardLength(CardNumberValidator.removeSpaces(cardNo))
                        || TextUtils.isEmpty(cardType) || TextUtils.isEmpty(shortBankName)) {
                    paramsValid = false;
                }
            }
            // Each of these five checks accepts an empty value, so these fields are only tested
            // when present.
            if (!isValidCardType(cardType) || !isValidIdentityCode(identityCode)
                    || !isValidCardHolder(cardHolder) || !isValidMobile(mobileId)
                    || !isValidEditFlag(editFlag)) {
                paramsValid = false;
            }

            // A usable trade number makes the launch a payment whatever requestType says; without
            // one, only a SIGN request can go on, and it must carry merId, signInfo and merCustId.
            if (!isNullValue(tradeNo)) {
                if (!isValidTradeNo(tradeNo)) {
                    paramsValid = false;
                }
            } else if(paramBean.getRequestType() == RequestType.SIGN){
                // Set to empty so setTradeNo in reportSession and the null check below see a
                // string.
                tradeNo = "";
                if (!hasMerchantId(paramBean.getMerId())
                        || !hasSignInfo(paramBean.getSignInfo()) || !hasValue(paramBean.getMerCustId())) {
                    paramsValid = false;
                }
            }else{
                paramsValid = false;
            }
        } else {
            paramsValid = false;
        }
        
        // Analytics is set up and given the trade number before the validity check, so launches
        // rejected with 1002 are reported too.
        reportSession(DallanexActivity.this);
        Analytics.onPause(DallanexActivity.this);
        // 在弹出loadingview时进行上报统计信息
        if(tradeNo != null || !TextUtils.isEmpty(terminalId))
            Analytics.trackEvent(DallanexActivity.this, PageNames.getPageName(UmpMainLayout.class), "10000010", merCustId, false);
        if (!paramsValid) { // 输入参数有误，退出方法
            LogUtil.logError("DallanexActivity","用户号或支付类型为空");
            finishWithResult("1002", "传入参数有误");
            return;
        }
        
        // Kept in a field so onConfigurationChanged can forward rotations to it.
        loadingView = new UmpLoadingView(this);
        Analytics.onPageStart(DallanexActivity.this, PageNames.getPageName(UmpLoadingView.class));
        setContentView(loadingView);
        Analytics.trackEvent(DallanexActivity.this, PageNames.getPageName(loadingView.getClass()), "10000001", PageNames.getPageName(loadingView.getClass()), false);
    }
    private boolean hasMerchantId(String merchantId) {
	// True when isNullValue rejects the value; hasSignInfo and hasValue apply the same test.
	if(!isNullValue(merchantId))
	    return true;
	return false;
    }

    private boolean hasSignInfo(String signinfo) {
        if(!isNullValue(signinfo))
            return true;
            return false;
    }

    private boolean hasValue(String merCustId){
        if(!isNullValue(merCustId))
            return true;
        return false;
    }
    /**
     * 验证手机号码的有效性
     */
    private boolean isValidMobile(String mobileNumber) {
        // An absent number is accepted; a present one must satisfy AlertUtil.isMobileNumber.
        if(TextUtils.isEmpty(mobileNumber))
            return true;
        return AlertUtil.isMobileNumber(mobileNumber);
    }

    /**
     * 判断交易流水号是否有效
     */
    private boolean isValidTradeNo(String tradeno) {
        if (TextUtils.isEmpty(tradeno))
            return false;

        if("null".equals(tradeno) || "NULL".equals(tradeno))
            return false;
        
        // Beyond the null words, only length is checked: "1234" passes, "123" fails.
        return tradeno.length() >= 4;
    }
    
    private boolean isValidCardHolder(String cardHolderName) {
        if(TextUtils.isEmpty(cardHolderName))
            return true;
        if(isNullValue(cardHolderName))
            return false;
        
        // Length counts chars, so a two-character name passes and a nine-character one fails.
        return cardHolderName.length() >=2 && cardHolderName.length() <=8;
    }


    /**
     * 卡种类型:1-信用卡/0-借记卡
     */
    private boolean isValidCardType(String cardtype) {
        // Accepts only an empty value, "1" or "0"; for example "2" returns false.
        if (!TextUtils.isEmpty(cardtype) && !"1".equals(cardtype) && !"0".equals(cardtype)) {
            return false;
        }

        return true;
    }

    /**
     * 证件号码
     * 
     */
    private boolean isValidIdentityCode(String identityCode) {

        if (TextUtils.isEmpty(identityCode)) {
            return true;
        }
        // Side effect: the upper-cased value is written back to the field, so a valid number
        // ending in x is kept ending in X.
        this.identityCode = identityCode.toUpperCase();
        // Whole-string match of 18 characters: 17 digits, then a digit or X.
        Pattern p = Pattern.compile("\\d{17}[0-9Xx]{1}");
        Matcher m = p.matcher(this.identityCode);
        return m.matches();
    }

    /**
     * 是否可修改
     */
    private boolean isValidEditFlag(String editFlag) {
        if (!TextUtils.isEmpty(editFlag) && !editFlag.equals("0")
                && !editFlag.equals("1")) {
            return false;
        }
        return true;
    }
    
    /**
     * Empty strings and the words null, (null) and full-width （null） count as missing, ignoring
     * case, so "NULL" is missing.
     */
    private boolean isNullValue(String valueStr) {
        if (TextUtils.isEmpty(valueStr))
            return true;
        String value = valueStr.toLowerCase();

        if ("null".equals(value) || "(null)".equals(value)
                || "（null）".equals(value))
            return true;

        return false;
    }
    
    
    
    /**
     * 初始化配置信息
     */

    private void reportSession(Context context) {
        // 初始化数据统计配置
        Analytics.init(DallanexActivity.this, "YOUR_ANALYTICS_APP_KEY",terminalId).start();
        Analytics.setTradeNo(tradeNo);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    

}
