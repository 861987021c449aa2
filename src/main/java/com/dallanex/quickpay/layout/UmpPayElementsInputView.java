/*
 * Builds the entry screen where the user types bank-card details for a pay or sign request, checks
 * them, and sends the request. bodyContent adds the order header, then getInputView builds the
 * fields, then the fields are prefilled from the payment bean. Only the fields named in the chosen
 * field list are created, and every unused EditText field stays null. Every check, the
 * button-state logic and makeSendBean test those fields for null, so the field list decides what
 * is validated and sent. Network replies come back through the RequestCallback methods. They are
 * sorted by the integer id each request was created with, and a successful pay or sign reply
 * replaces this screen with a result view.
 */
package com.dallanex.quickpay.layout;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.UmpPayInfoBean;
import com.dallanex.quickpay.UmpSdkParamBean;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.RequestType;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.bean.CardBinInfo;
import com.dallanex.quickpay.bean.HistoryBankBean;
import com.dallanex.quickpay.bean.PayRequestBean;
import com.dallanex.quickpay.bean.response.ResponseBean;
import com.dallanex.quickpay.http.AsyncResponseCallback;
import com.dallanex.quickpay.http.HttpManager;
import com.dallanex.quickpay.http.RequestParams;
import com.dallanex.quickpay.net.RequestCallback;
import com.dallanex.quickpay.net.LoadingDialog;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;
import com.dallanex.quickpay.layout.drawable.Ump_btn;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.RsaUtil;
import com.dallanex.quickpay.util.ResponseParser;
import com.dallanex.quickpay.util.DataMasker;
import com.dallanex.quickpay.util.SecureKeyboard;
import com.dallanex.quickpay.util.ButtonCountdown;
import com.dallanex.quickpay.util.CardNumberFormatter;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResourceHelper;
import com.dallanex.quickpay.util.AlertUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements RequestCallback so that the pay, sign, card BIN and SMS replies all arrive in
 * onRequestSuccess or onRequestFailure, where the integer id tells them apart.
 */
public class UmpPayElementsInputView extends UmpBaseView implements
		RequestCallback {
	/**
	 * Shown through onCardBinNetWrongDo when a BIN lookup returns a card type or bank that differs
	 * from the one the user selected.
	 */
	private static final String CARDBINTEXT = "您输入的卡号与所选银行不符，请重新输入";
	private String TAG = "UmpPayElementsInputView";
	/**
	 * Raw map from a card number without spaces to its CardBinInfo. cardBinNetOp writes an entry
	 * only for replies with retCode "0000". isCardNumHasChecked reads it so that a card number
	 * checked earlier skips the network. No entry is ever removed here.
	 */
	private Map cardBinMap = new HashMap();
	private HistoryBankBean historyBankBean;
	private BankBean bankBean;
	/**
	 * "1" is shown as a credit card and "0" as a debit card in getTopLayout. The constructor
	 * overwrites this default with the bean's card type before any view is built.
	 */
	String CARDTYPE = "1";
	private String mCardId; // 卡号

	/**
	 * Stays empty until an SMS reply arrives for a SIGN request. makeSignSendBean then sends it
	 * with the sign request.
	 */
	private String regTrace = "";

	private TextView cardText;
	// 触发各种页面时,获得焦点的页面
	EditText focusTempEdit;

	int input_password_edit_id = 0x30007;

	// 通用的确认按钮ID
	private int input_confrim_btn_id = 0x30009;

	int input_cvv2_edit_id = 0x30011;
	private int input_name_edit_id = 0x30003;
	private int input_identity_edit_id = 0x30004;

	// 通用的输入手机号输入框ID
	public int sms_phone_edit_id = 0x20001;

	// 通用的短信验证码确认按钮
	public static final int sms_confrim_btn_id = 0x20002;
	public int bank_logo_id = 0x20003;

	/**
	 * 安全密码
	 */
	EditText input_password_edit;
	/**
	 * cvv2密码
	 */
	EditText input_cvv2_edit;
	/**
	 * 身份证号
	 */
	EditText input_identity_edit;
	/**
	 * 姓名
	 */
	EditText input_name_edit;
	/**
	 * 短信验证码、手机号
	 */
	EditText sms_message_edit, sms_phone_edit;

	/**
	 * Each field has a tip icon, which opens a popup with an error text, and most have a clear
	 * icon. Both start hidden and are toggled by changeVisibilityByStatusOnTextChange and
	 * upDateTips.
	 */
	ImageView nameTip, identityTip, cvv2Tip, passwordTip, phoneTip, smsTip,
			nameClear, identityClear, phoneClear, smsClear;

	private Button sms_confrim_btn;

	Button his_confirm_btn;
	/**
	 * Inserted into the "code sent" alert after a successful SMS reply. This class itself never
	 * assigns it.
	 */
	String current_MobileID = "";
	// 完美密码鍵盤的錯誤信息popwindow
	int mErrorHihtPopWidth;
	PopupWindow promptWindow;
	TextView promptText;
	// 完美密碼鍵盤
	SecureKeyboard Keyborad;
	// 儲存信用卡安全碼可以用於彈出更改的cvv2鍵盤上
	List passwordInfo, cvv2Info;

	// 获取短信验证码ID
	public static final int REQUESTID_SENDSMS = 0x201;

	LoadingDialog httpController;

	// 结算
	private static final String payFonCode = "104004";

	/**
	 * -1 means no item is preselected when the picker first opens. Each pick stores its index, so
	 * reopening the picker highlights the previous choice.
	 */
	int mDateOfYearIndex = -1; // 有效期单选选择年previous选中项的位置
	int mDateOfMonthIndex = -1;// 有效期单选选择月previous选中项的位置

	// 信用卡获得有效期时临时传过来的值定义
	String mCreditDateOfYear, mCreditDateOfMonth;

	// 是否弹出了选择信用卡有效期的年份和月份
	Boolean isPaySelectMonth = false, isPaySelectYear = false;

	Button mCreditCardYearBtn, mCreditCardMonthBtn;

	/**
	 * 信用卡有效期，信用卡才有这个输入项
	 */
	private boolean isHasValidity = false;

	private static final boolean isHasSmsCheck = true;
	/**
	 * 本地记录点下了获取短信验证码，点确认支付时检查
	 */
	public boolean isGetSmsClicked = false;

	private int input_card_edit_id = 0x301230;
	private int input_indate_edit_id = 0x30012;
	EditText input_card_Medit;
	ImageView cardTip, cardClear;

	private static final int id_input_cardText = 0x43543;
	private static final int id_input_unionLogo = 0x43544;
	private String binBankId;

	final DallanexActivity dallanexActivity;
	final UmpSdkParamBean payInfoBean;

	// 信用卡默认可以输入的域列表
	private static final String PAYINPUTEIDTS_CREDITE = "04,06,01,03,02,08";
	private static final String PAYINPUTEIDTS_CREDITE_CMB = "01,03,02,08";
	// 借记卡默认可以输入的域列表
	private static final String PAYINPUTEIDTS_DEBIT = "04,06,01,08";
	/**
	 * Posts the delayed runnable that closes the tip popup after five seconds.
	 */
	private Handler myHandler = new Handler();

	/**
	 * The touch is replayed with the input type set to TYPE_NULL, so the cursor moves without the
	 * system soft keyboard opening. The original type is then restored. Returning true consumes
	 * the event.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {

		public boolean onTouch(View view, MotionEvent event) {
			// The type is saved first because it has to be restored after the replayed touch.
			final int inType = ((EditText) view).getInputType();
			((EditText) view).setInputType(InputType.TYPE_NULL);
			((EditText) view).onTouchEvent(event);
			((EditText) view).setInputType(inType);

			((EditText) view).setCursorVisible(true);

			return true;
		}
	};
	/**
	 * Rotating image that takes the place of the tip and clear icons while a card BIN lookup is
	 * running.
	 */
	private ImageView cardBinProgressBar;
	/**
	 * Set to the current card text only after a network BIN reply matches the selected bank and
	 * card type.
	 */
	public String lastCardBinRightCardNo = null;
	/**
	 * Always the listener from the latest cardBinNet call. cardBinNetOp reports the network result
	 * to this field, not to the listener of the call that sent the request.
	 */
	private CardBinNetListener currentCardBinNetListener;
	CheckBox checkBox;
	private AlertDialog aAlert_year;
	private AlertDialog aAlert_mounth;
	private RelativeLayout cardInputLinearLayout;
	private RotateAnimation animation_rotate;
	private UmpOrderView orderView;
	/**
	 * Holds the card number at the moment the BIN request was sent. cardBinNetOp uses it as the
	 * cache key even if the user has edited the field since then.
	 */
	private String inputCardId = "";

	/**
	 * Builds no views itself. It copies the card type before bodyContent runs, because
	 * getTopLayout and inputDataView branch on CARDTYPE.
	 */
	public UmpPayElementsInputView(DallanexActivity paramContext,
			UmpSdkParamBean orderPayBean) {

		// The fixed arguments to the base view are passed unchanged; their meaning lies in
		// UmpBaseView.
		super(paramContext, "", true, true);
		CARDTYPE = orderPayBean.getCardType();

		dallanexActivity = paramContext;
		payInfoBean = orderPayBean;
		bankBean = payInfoBean.getBankBean();
		httpController = new LoadingDialog(paramContext);

		passwordInfo = new ArrayList();
		cvv2Info = new ArrayList();

		initPromptWindow();

	}

	/**
	 * The popup is focusable and closes on an outside touch. Setting a background drawable is what
	 * lets PopupWindow register those outside touches on older Android versions.
	 */
	private void initPromptWindow() {
		mErrorHihtPopWidth = DensityUtil.dip2px(context, 160);
		LinearLayout contentView = new LinearLayout(context);
		contentView.setLayoutParams(linParamsWW());
		contentView.setBackgroundResource(ResourceHelper.getDrawableId(context,
				"ump_allpage_prompt_bg"));
		promptText = new TextView(context);
		promptText.setTextColor(ColorValues.ump_color_prompt);
		contentView.addView(promptText);
		promptWindow = new PopupWindow(contentView, mErrorHihtPopWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		promptWindow.setTouchable(true);
		promptWindow.setFocusable(true);
		promptWindow.setOutsideTouchable(true);
		promptWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * The confirm button starts disabled with the grey background. changePayButtonStatus enables
	 * it once every shown field has content. The button label depends on whether the request is a
	 * payment or a signing.
	 */
	protected LinearLayout getInputView() {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(linParamsFF());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		linearLayout.addView(getInputArea());

		linearLayout.addView(protocol());

		if (payInfoBean.getRequestType() == RequestType.PAY) {
			his_confirm_btn = (Button) button(input_confrim_btn_id, "支    付", 0);
		} else {
			his_confirm_btn = (Button) button(input_confrim_btn_id, "开    通", 0);
		}
		LayoutParams layoutParams = (LayoutParams) his_confirm_btn
				.getLayoutParams();
		int sideMargin = DensityUtil.dip2px(dallanexActivity, 18);

		layoutParams.leftMargin = sideMargin;
		// 80f / 3 gives a top margin of about 26.7dp.
		layoutParams.topMargin = DensityUtil.dip2px(dallanexActivity, 80f / 3);
		layoutParams.rightMargin = sideMargin;

		his_confirm_btn.setEnabled(false);
		his_confirm_btn.setBackgroundResource(ResourceHelper.getDrawableId(
				context, "ump_edit_bg_unable"));
		his_confirm_btn.setOnClickListener(new ConfirmPayClickListener(this));
		linearLayout.addView(his_confirm_btn);

		return linearLayout;
	}

	/**
	 * checkData must already have passed. For SIGN, the request carries regTrace from the SMS
	 * reply under id 14; otherwise the pay request goes out under id 4. onRequestSuccess handles
	 * each reply in the case with the same number. No loading dialog is shown here, but the reply
	 * handlers dismiss httpController.
	 */
	final void confirmPayDo() {
		AlertUtil.hideSoftInput(dallanexActivity);
		if (payInfoBean.getRequestType() == RequestType.SIGN) {
			PayRequestBean signRequestBean = makeSignSendBean(regTrace);
			LogUtil.log("签约参数");

			RequestParams signParams = new RequestParams("104008", 14,
					signRequestBean, context);
			AsyncResponseCallback signResponseCallback = new AsyncResponseCallback(
					UmpPayElementsInputView.this);
			HttpManager.getInstance(context).sendRequest(
					context,
					"https://m.pay.example:8080/wirelessbusi/commenurl",
					signParams, signResponseCallback);
		} else {
			// This analytics event is sent for pay requests only.
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200009", "(104004)", false);
			PayRequestBean payRequestBean = makeSendBean();

			LogUtil.log("支付参数");

			RequestParams signParams = new RequestParams(payFonCode, 4,
					payRequestBean, context);
			AsyncResponseCallback responseCallback = new AsyncResponseCallback(
					UmpPayElementsInputView.this);
			HttpManager.getInstance(context).sendRequest(
					context,
					"https://m.pay.example:8080/wirelessbusi/commenurl",
					signParams, responseCallback);
		}
	}

	private LinearLayout getInputArea() {
		LinearLayout inputLayout = new LinearLayout(context);
		LayoutParams params = linParamsFW();
		// 94f / 3 gives about 31.3dp, the same side margin that protocol() uses, so the fields and
		// the agreement row line up.
		int sideMargin = DensityUtil.dip2px(dallanexActivity, 94f / 3);
		params.setMargins(sideMargin, 0, sideMargin, 0);
		inputLayout.setLayoutParams(params);
		inputLayout.setOrientation(LinearLayout.VERTICAL);
		inputLayout.addView(getTopLayout());
		inputLayout.addView(getWarnView());
		inputLayout.addView(inputDataView());

		return inputLayout;
	}

	private RelativeLayout getWarnView() {
		RelativeLayout rela = new RelativeLayout(dallanexActivity);
		rela.setLayoutParams(linParamsFW());
		TextView warn = new TextView(dallanexActivity);
		warn.setTextSize(50f / 3);
		warn.setText("请确认使用本人银行卡");
		warn.setLayoutParams(relaParamsWW());
		rela.addView(warn);
		return rela;
	}

	private RelativeLayout getTopLayout() {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(linParamsFW());

		TextView txtBankName = new TextView(context);
		// Any card type other than "1" or "0" leaves the bank label empty.
		if (CARDTYPE.equals("1")) {
			txtBankName.setText(bankBean.getBankName() + "信用卡");
		} else if (CARDTYPE.equals("0")) {
			txtBankName.setText(bankBean.getBankName() + "借记卡");
		}

		txtBankName.setId(804);
		txtBankName.setIncludeFontPadding(false);
		txtBankName.setTextSize(50f / 3);
		RelativeLayout.LayoutParams lParams = relaParamsWW();
		lParams.topMargin = DensityUtil.dip2px(dallanexActivity, 40f / 3);
		lParams.addRule(RelativeLayout.ALIGN_LEFT);
		txtBankName.setLayoutParams(lParams);
		txtBankName.setTextColor(ColorValues.Dallanex_color_text_bankname);
		relativeLayout.addView(txtBankName);
		return relativeLayout;
	}

	// 判断是否是招商银行信用卡
	final boolean isCMBCrediteCard() {
		// True only when CARDTYPE is "1" and the selected bank code is "B007". Callers use it to
		// skip the name and identity checks and to pass a flag to the result views.
		if ("1".equals(this.CARDTYPE)) {
			// 招商银行的信用卡没有身份证和姓名输入项
			if ("B007".equals(payInfoBean.getBankBean().getBankCode())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private View inputDataView() {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(linParamsFW());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// requestFocus is called before the field is added, so this hidden field keeps initial
		// focus away from the visible inputs.
		focusTempEdit = input("just for Focus", View.NO_ID, 0);
		focusTempEdit.setClickable(true);
		focusTempEdit.setFocusable(true);
		focusTempEdit.requestFocus();
		focusTempEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		LinearLayout.LayoutParams pHparams = new LinearLayout.LayoutParams(0, 0);
		pHparams.setMargins(0, DensityUtil.dip2px(context, 0), 0, 0);
		focusTempEdit.setLayoutParams(pHparams);
		linearLayout.addView(focusTempEdit);

		String payInputFields;
		// Example: CARDTYPE "0" selects "04,06,01,08", which builds name, identity, card number
		// and phone plus SMS. The validity and CVV2 fields are then never built, isHasValidity
		// stays false and input_cvv2_edit stays null.
		if ("1".equals(CARDTYPE)) {
			if (isCMBCrediteCard()) {
				payInputFields = PAYINPUTEIDTS_CREDITE_CMB;
			} else {
				payInputFields = PAYINPUTEIDTS_CREDITE;
			}
		} else {
			payInputFields = PAYINPUTEIDTS_DEBIT;
		}

		// Codes starting with "[" are skipped, "05" adds nothing, and unknown codes are ignored.
		// Every builder stores its EditText in a field, so the build order here is also the order
		// of the null checks elsewhere.
		for (String field : payInputFields.split(",")) {
			if (!field.startsWith("[")) {
				if (field.equals("01")) {
					getCardNoInputView(linearLayout);
				} else if (field.equals("04")) {
					View nameInputView = nameInput("", "持卡人姓名",
							input_name_edit_id, -1);
					linearLayout.addView(nameInputView);
				} else if (field.equals("05")) {
				} else if (field.equals("06")) {
					final View identityInputView = identityInput("",
							"持卡人身份证号码", input_identity_edit_id, 0);
					linearLayout.addView(identityInputView);
				} else if (field.equals("03")) {
					isHasValidity = true;
					View indateInputView = indateInput("卡正面有效期，如：06/15", "有效期",
							input_indate_edit_id, -1);
					linearLayout.addView(indateInputView);
				} else if (field.equals("02")) {
					View cvv2InputView = cvv2Input("卡背面签名栏末尾3位数字", "安全码",
							input_cvv2_edit_id, -1);
					linearLayout.addView(cvv2InputView);
				} else if (field.equals("07")) {
					View pwdInputView = pwdInput("", "密码",
							input_password_edit_id, -1);
					linearLayout.addView(pwdInputView);
				} else if (field.equals("08")) {
					View smsCheckView = smsCheckView();
					linearLayout.addView(smsCheckView);
				}
			}

		}
		return linearLayout;
	}

	private void getCardNoInputView(LinearLayout linearLayout) {
		View cardInputView;
		// Only "0" gets the debit hint; every other card type gets the credit hint.
		if (CARDTYPE.equals("0")) {
			cardInputView = cardInput("储蓄卡卡号", "储蓄卡卡号", input_card_edit_id,
					0);
		} else {
			cardInputView = cardInput("信用卡卡号", "信用卡卡号", input_card_edit_id,
					0);
		}
		linearLayout.addView(cardInputView);
	}

	/**
	 * tipText is not used; the hint becomes the field hint. The CVV2 field opens the secure
	 * keyboard on touch, and the 3 passed to the watcher is the exact length checkCvv2 accepts.
	 * This field has a tip icon but no clear icon. The example picture sits outside the weighted
	 * box to its right.
	 */
	private View cvv2Input(String tipText, String hintText, int inputId,
			int type) {

		LinearLayout rela = new LinearLayout(context);
		LayoutParams layoutParams = linParamsFW();
		int margin_Top = DensityUtil.dip2px(context, 20f / 3);
		layoutParams.setMargins(0, margin_Top, 0, 0);

		rela.setLayoutParams(layoutParams);
		rela.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout linearLayout = new RelativeLayout(context);
		LayoutParams layoutParams2 = linParamsFW();
		layoutParams2.weight = 1;
		layoutParams2.setMargins(0, 0, DensityUtil.dip2px(context, 52f / 3), 0);
		linearLayout.setLayoutParams(layoutParams2);
		input_cvv2_edit = input(hintText, inputId, type);
		input_cvv2_edit.setOnTouchListener(new SecureKeyboardTouchListener(this));
		input_cvv2_edit.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);

		input_cvv2_edit.setOnFocusChangeListener(new Cvv2FocusListener(this));
		input_cvv2_edit.addTextChangedListener(new CustomTextWatcher(this,
				input_cvv2_edit, 3));

		RelativeLayout.LayoutParams layoutParams1 = relaParamsFW();
		layoutParams1.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);

		linearLayout.addView(input_cvv2_edit, layoutParams1);
		cvv2Tip = getTipImage("请正确输入CVN2");
		linearLayout.addView(cvv2Tip);
		rela.addView(linearLayout);

		ImageView ivCvv2Tip = new ImageView(context);
		ivCvv2Tip.setImageResource(ResourceHelper.getDrawableId(context,
				"ump_cvv2_tip"));
		rela.addView(ivCvv2Tip, linParamsWW());

		return rela;

	}

	/**
	 * The label and hint are fixed here, so the passed texts only name the call. The month item is
	 * added before the year item, so the month button appears on the left.
	 */
	private View indateInput(final String tipText, final String hintText,
			final int inputId, int type) {

		LinearLayout rela = new LinearLayout(context);
		LayoutParams layoutParams = linParamsFW();
		layoutParams.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		int margin_Top = DensityUtil.dip2px(context, 20f / 3);
		layoutParams.setMargins(0, margin_Top, 0, 0);
		rela.setLayoutParams(layoutParams);
		rela.setGravity(Gravity.CENTER_VERTICAL);
		TextView text = new TextView(context);
		text.setText("有效期");
		text.setTextSize(50f / 3);
		text.setTextColor(Color.rgb(111, 111, 111));
		rela.addView(text, linParamsWW());
		rela.addView(getDateInputItem(2));
		rela.addView(getDateInputItem(1));

		return rela;
	}

	/**
	 * 1 builds the year button and 2 builds the month button; any other value gives an empty
	 * layout. Each button stores itself in a field that the matching picker then updates.
	 */
	private LinearLayout getDateInputItem(int i) {
		LinearLayout rela = new LinearLayout(context);
		LayoutParams mCreditDateLayoutParams = linParamsWF();
		mCreditDateLayoutParams.weight = 1;
		rela.setLayoutParams(mCreditDateLayoutParams);

		rela.setGravity(Gravity.CENTER_VERTICAL);
		if (i == 1) {
			mCreditCardYearBtn = new Button(context);
			mCreditCardYearBtn.setGravity(Gravity.CENTER);
			mCreditCardYearBtn.setTextColor(Color.BLACK);
			mCreditCardYearBtn.setTextSize(15);
			LayoutParams linLayoutParams = linParamsFW();
			linLayoutParams.weight = 1;
			linLayoutParams.leftMargin = DensityUtil.dip2px(dallanexActivity, 40f / 3);
			linLayoutParams.rightMargin = DensityUtil.dip2px(dallanexActivity, 20f / 3);
			mCreditCardYearBtn.setLayoutParams(linLayoutParams);
			UmpSimpleBtn ump_simpleBtn = new UmpSimpleBtn(context,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down");
			mCreditCardYearBtn.setBackgroundDrawable(ump_simpleBtn.getBtn());
			mCreditCardYearBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectPayDateYear();
				}
			});
			rela.addView(mCreditCardYearBtn);
			rela.addView(getInditeText("年"));
		} else if (i == 2) {
			mCreditCardMonthBtn = new Button(context);
			mCreditCardMonthBtn.setTextColor(Color.BLACK);
			mCreditCardMonthBtn.setTextSize(15);
			mCreditCardMonthBtn.setGravity(Gravity.CENTER);
			LayoutParams linLayoutParams = linParamsFW();
			linLayoutParams.weight = 1;
			linLayoutParams.leftMargin = DensityUtil.dip2px(dallanexActivity, 40f / 3);
			linLayoutParams.rightMargin = DensityUtil.dip2px(dallanexActivity, 20f / 3);
			mCreditCardMonthBtn.setLayoutParams(linLayoutParams);
			UmpSimpleBtn ump_simpleBtn = new UmpSimpleBtn(context,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down");
			mCreditCardMonthBtn.setBackgroundDrawable(ump_simpleBtn.getBtn());
			mCreditCardMonthBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					selectPayDateMonth();
				}
			});
			rela.addView(mCreditCardMonthBtn);
			rela.addView(getInditeText("月"));
		}

		return rela;
	}

	private TextView getInditeText(String str) {
		TextView textView = new TextView(context);
		LayoutParams lParams = linParamsWW();
		lParams.weight = 0;
		textView.setLayoutParams(lParams);
		textView.setTextSize(50f / 3);

		textView.setTextColor(Color.rgb(76, 89, 110));
		textView.setText(str);
		return textView;
	}

	/**
	 * Lists 20 years starting with the current calendar year. If the current year is Y, the
	 * choices are Y to Y+19.
	 */
	final void selectPayDateYear() {

		// 获取有效期年项目选择的列表数据
		Calendar cal = Calendar.getInstance();
		final String[] creditYearOfDates = new String[20];
		int currentYear = cal.get(Calendar.YEAR);
		for (int i = 0; i < creditYearOfDates.length; i++) {
			creditYearOfDates[i] = (currentYear + i) + "";
		}
		// 有效期单选列表弹出框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// 弹出框主题
		builder.setTitle("有效期-年");
		// 设置弹出框显示项
		builder.setSingleChoiceItems(creditYearOfDates, mDateOfYearIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// The selected index is stored while the item is read, so the next opening
						// of the picker preselects it. changePayButtonStatus runs after the dialog
						// closes so the button reflects the new pick.
						isPaySelectYear = true;
						mCreditCardYearBtn
								.setText(creditYearOfDates[mDateOfYearIndex = which]);
						mCreditCardYearBtn.setTextSize(15);
						mCreditDateOfYear = creditYearOfDates[mDateOfYearIndex];
						dialog.dismiss();
						changePayButtonStatus();
					}
				});
		// 显示弹出框
		aAlert_year = builder.create();
		aAlert_year.show();
	}

	final void selectPayDateMonth() {
		// 获取有效期月项目选择的列表数据
		final String[] creditMounthOfDates = { "01", "02", "03", "04", "05", "06",
				"07", "08", "09", "10", "11", "12" };
		// 有效期单选列表弹出框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// 弹出框主题
		builder.setTitle("有效期-月");
		// 设置弹出框显示项
		builder.setSingleChoiceItems(creditMounthOfDates, mDateOfMonthIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						isPaySelectMonth = true;
						mCreditCardMonthBtn
								.setText(creditMounthOfDates[mDateOfMonthIndex = which]);
						mCreditCardMonthBtn.setTextSize(15);
						mCreditDateOfMonth = creditMounthOfDates[mDateOfMonthIndex];
						dialog.dismiss();
						changePayButtonStatus();

					}
				});
		// 显示弹出框
		aAlert_mounth = builder.create();
		aAlert_mounth.show();
	}

	/**
	 * The 40dp right padding keeps typed text clear of the tip and clear icons that sit on the
	 * right edge. The watcher gets Integer.MAX_VALUE where other fields pass their expected
	 * length. checkName is what enforces 2 to 8 characters.
	 */
	private View nameInput(final String tipText, final String hintText,
			final int inputId, int type) {

		RelativeLayout rela = new RelativeLayout(context);
		LayoutParams layoutParams = linParamsFW();
		int margin_Top = DensityUtil.dip2px(context, 20f / 3);
		layoutParams.setMargins(0, margin_Top, 0, 0);
		rela.setLayoutParams(layoutParams);
		input_name_edit = input(hintText, inputId, type);
		input_name_edit.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 40), 0);

		input_name_edit.addTextChangedListener(new CustomTextWatcher(this,
				input_name_edit, Integer.MAX_VALUE));

		input_name_edit.setOnFocusChangeListener(new NameFocusListener(this));

		RelativeLayout.LayoutParams layoutParams1 = relaParamsFW();
		layoutParams1.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		rela.addView(input_name_edit, layoutParams1);

		nameTip = getTipImage("请正确输入姓名");
		rela.addView(nameTip);
		nameClear = getClearIcon(input_name_edit);
		rela.addView(nameClear);

		return rela;

	}

	/**
	 * The 18 passed to the watcher matches the length that checkIdentity requires.
	 */
	private View identityInput(String tipText, final String hintText,
			final int inputId, int type) {
		RelativeLayout rela = new RelativeLayout(context);
		LayoutParams layoutParms = linParamsFW();
		int margin_Top = DensityUtil.dip2px(context, 20f / 3);
		layoutParms.setMargins(0, margin_Top, 0, 0);

		rela.setLayoutParams(layoutParms);

		input_identity_edit = input(hintText, inputId, type);
		input_identity_edit.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 40), 0);
		input_identity_edit.setOnFocusChangeListener(new IdentityFocusListener(this));
		input_identity_edit.setCursorVisible(true);
		input_identity_edit.addTextChangedListener(new CustomTextWatcher(this,
				input_identity_edit, 18));
		input_identity_edit.setClickable(true);
		input_identity_edit.setFocusable(true);
		RelativeLayout.LayoutParams layoutParams1 = relaParamsFW();
		layoutParams1.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);

		rela.addView(input_identity_edit, layoutParams1);

		identityTip = getTipImage("请正确输入身份证号码");
		rela.addView(identityTip);
		identityClear = getClearIcon(input_identity_edit);
		rela.addView(identityClear);

		return rela;
	}

	/**
	 * The password field uses the secure keyboard listener and a watcher with 6, the exact length
	 * checkPassword accepts. It has a tip icon but no clear icon.
	 */
	private View pwdInput(String tipText, final String hintText,
			final int inputId, int type) {

		RelativeLayout layout = new RelativeLayout(context);
		LayoutParams layoutParms = linParamsFW();
		int margin_Vertical = DensityUtil.dip2px(context, 20f / 3);
		layoutParms.setMargins(0, margin_Vertical, 0, 0);
		layout.setLayoutParams(layoutParms);

		input_password_edit = input(hintText, inputId, type);
		input_password_edit.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);

		input_password_edit.setOnTouchListener(new SecureKeyboardTouchListener(this));

		input_password_edit.setOnFocusChangeListener(new PasswordFocusListener(this));
		input_password_edit.addTextChangedListener(new CustomTextWatcher(this,
				input_password_edit, 6));

		RelativeLayout.LayoutParams layoutParams = relaParamsFW();
		layoutParams.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		layout.addView(input_password_edit, layoutParams);

		passwordTip = getTipImage("密码填写错误");
		layout.addView(passwordTip);
		return layout;

	}

	// 错误提示图标，点击弹出提示文字
	private ImageView getTipImage(final String TipText) {
		// The tag carries the popup text and starts as TipText. upDateTips may replace it with a
		// server message, but clicking the icon always sets the tag back to TipText before showing
		// it.
		final ImageView tiImageView = new ImageView(context);
		tiImageView.setTag(TipText);
		tiImageView.setBackgroundResource(ResourceHelper.getDrawableId(
				context, "ump_allpage_tip_icon"));
		tiImageView.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams lLayoutParams = relaParamsWW();
		lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 3), 0);
		tiImageView.setLayoutParams(lLayoutParams);
		tiImageView.setVisibility(View.GONE);
		tiImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				tiImageView.setTag(TipText);
				showTipOut(tiImageView);
			}
		});
		return tiImageView;
	}

	/**
	 * The icon is made visible first and the popup is placed in a post, so the icon has been laid
	 * out and getLocationOnScreen returns real coordinates. Tapping the same tip while its popup
	 * is open closes the popup.
	 */
	final void showTipOut(final ImageView v) {
		AlertUtil.hideSoftInput(dallanexActivity);

		v.setVisibility(View.VISIBLE);
		v.invalidate();
		v.post(new Runnable() {

			public void run() {
				String tipString = (String) v.getTag();

				final int[] location = new int[2];
				v.getLocationOnScreen(location);
				if (promptText.getText().equals(tipString)
						&& promptWindow.isShowing()) {
					promptWindow.dismiss();
					return;
				}
				promptText.setText(tipString);
				// x centers the popup over the icon. Example: an icon at x 600 and 40px wide, with
				// a 480px popup, gives 600 + 20 - 240 = 380. y puts the popup above the icon, by
				// the icon's height plus 5px.
				promptWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0]
						+ v.getWidth() / 2 - mErrorHihtPopWidth / 2),
						location[1] - v.getHeight() - 5);

				// 防止下一个ET获得点击事件就show此控件
				myHandler.postDelayed(new Runnable() {
					public void run() {

						// A popup still showing five seconds later is closed, whichever text it
						// holds by then.
						if (promptWindow != null) {
							if (promptWindow.isShowing()) {
								promptWindow.dismiss();
							}
						}
					}
				}, 5 * 1000);
			}
		});
	}

	// 清空输入框内容的图标
	private ImageView getClearIcon(final EditText editText) {
		// Tapping the icon empties the field, which fires the field's text watchers like any other
		// edit. The icon starts hidden.
		ImageView clearImageView = new ImageView(context);
		clearImageView.setBackgroundResource(ResourceHelper.getDrawableId(
				context, "ump_iocn_delete"));
		clearImageView.setPadding(10, 10, 10, 10);
		RelativeLayout.LayoutParams lLayoutParams = relaParamsWW();
		lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 3), 0);
		clearImageView.setLayoutParams(lLayoutParams);
		clearImageView.setVisibility(View.GONE);
		clearImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				editText.setText("");
			}
		});
		return clearImageView;
	}

	/**
	 * Field "08" always builds the phone row and the SMS code row together, so sms_phone_edit and
	 * sms_message_edit are either both set or both null.
	 */
	private View smsCheckView() {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = linParamsFW();
		int topmagin = DensityUtil.dip2px(context, 20f / 3);
		params.setMargins(0, topmagin, 0, 0);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setFocusable(true);
		linearLayout.setFocusableInTouchMode(true);

		RelativeLayout phoneLayout = new RelativeLayout(context);
		phoneLayout.setLayoutParams(linParamsFW());

		// The 11 passed to the watcher below is the only length limit placed on the phone field
		// here. checkMobile delegates the actual format rule to AlertUtil.isMobileNumber.
		sms_phone_edit = input("银行预留手机号码", sms_phone_edit_id);
		sms_phone_edit.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		sms_phone_edit.setInputType(InputType.TYPE_CLASS_PHONE);

		sms_phone_edit.setOnFocusChangeListener(new PhoneFocusListener(this));
		sms_phone_edit.addTextChangedListener(new CustomTextWatcher(this,
				sms_phone_edit, 11));

		LinearLayout.LayoutParams layoutParams1 = linParamsFW();
		layoutParams1.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		sms_phone_edit.setLayoutParams(layoutParams1);
		phoneLayout.addView(sms_phone_edit);

		phoneTip = getTipImage("请正确输入银行预留手机号码");
		phoneLayout.addView(phoneTip);

		phoneClear = getClearIcon(sms_phone_edit);
		phoneLayout.addView(phoneClear);
		linearLayout.addView(phoneLayout);

		// 短信验证码
		View smsCode = smsInputIcon();
		linearLayout.addView(smsCode);
		return linearLayout;

	}

	/**
	 * The code field and its tip and clear icons are placed LEFT_OF the button by its id. Because
	 * of that, the button's setId inside smsButton must use sms_confrim_btn_id for those rules to
	 * resolve.
	 */
	private View smsInputIcon() {

		RelativeLayout relativeLayout = new RelativeLayout(context);

		LayoutParams layoutParams = linParamsFW();
		layoutParams.setMargins(0, DensityUtil.dip2px(context, 20f / 3), 0, 0);
		relativeLayout.setLayoutParams(layoutParams);

		sms_message_edit = input(0);
		sms_message_edit.setHint("短信验证码");
		sms_message_edit.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams1 = UmpBaseView.relaParamsFW();
		layoutParams1.addRule(RelativeLayout.LEFT_OF, sms_confrim_btn_id);

		// 110f / 3 dp, about 36.7dp, keeps the code field's right edge clear of the button, which
		// is 110dp wide.
		layoutParams1.rightMargin = DensityUtil.dip2px(dallanexActivity, 110f / 3); // 长按钮的左边界

		layoutParams1.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		sms_message_edit.setLayoutParams(layoutParams1);
		sms_message_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		sms_message_edit.setOnFocusChangeListener(new SmsCodeFocusListener(this));

		sms_message_edit.setId(3298354);
		sms_message_edit.addTextChangedListener(new CustomTextWatcher(this,
				sms_message_edit, 4));

		relativeLayout.addView(sms_message_edit);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(dallanexActivity, 110f),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(0, 0, DensityUtil.dip2px(context, 1), 0);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);

		sms_confrim_btn = (Button) smsButton(sms_confrim_btn_id, "获  取", 0);// 短信右侧button

		sms_confrim_btn.setLayoutParams(layoutParams2);
		sms_confrim_btn.setHeight(DensityUtil.dip2px(dallanexActivity, 128f / 3));
		sms_confrim_btn.setText(" 获   取 ");

		sms_confrim_btn
				.setTextColor(new UmpSimpleBtn(dallanexActivity,
						ColorValues.ump_color_smsbtn_normal,
						ColorValues.ump_color_smsbtn_focus,
						ColorValues.ump_color_smsbtn_disable).getColorList());
		// Registering the button with the shared countdown lets onRequestSuccess start it with
		// ButtonCountdown.getInstance().start() after a successful SMS reply.
		ButtonCountdown.getInstance().addButton(sms_confrim_btn);

		sms_confrim_btn.setOnClickListener(new GetSmsCodeClickListener(this));

		relativeLayout.addView(sms_confrim_btn);

		smsTip = getTipImage("请正确输入短信验证码");
		RelativeLayout.LayoutParams lParams = relaParamsWW();
		lParams.addRule(RelativeLayout.LEFT_OF, sms_confrim_btn_id);
		// The tip and clear icons get the same 3dp edge margin as the other rows, added on top of
		// the button offset.
		int marginRight = DensityUtil.dip2px(context, 3) + DensityUtil.dip2px(dallanexActivity, 110f / 3); // 长按钮的左边界

		lParams.setMargins(0, 0, marginRight, 0);
		lParams.addRule(RelativeLayout.CENTER_VERTICAL);
		smsTip.setLayoutParams(lParams);
		relativeLayout.addView(smsTip);
		smsClear = getClearIcon(sms_message_edit);
		RelativeLayout.LayoutParams cLayoutParams = relaParamsWW();
		cLayoutParams.addRule(RelativeLayout.LEFT_OF, sms_confrim_btn_id);
		cLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cLayoutParams.setMargins(0, 0, marginRight, 0);
		smsClear.setLayoutParams(cLayoutParams);

		relativeLayout.addView(smsClear);
		return relativeLayout;
	}

	/**
	 * The first two flags decide which image shows. Only conditionOne true hides imageOne and
	 * shows imageTwo; only conditionTwo true hides both. Neither true, with the field unfocused
	 * and imageOne visible, swaps to imageTwo. Both true changes nothing.
	 */
	final void changeVisibilityByStatusOnTextChange(boolean conditionOne,
			boolean conditionTwo, ImageView imageOne, ImageView imageTwo,
			boolean isFocused) {
		if (conditionOne && !conditionTwo) {
			imageTwo.setVisibility(View.VISIBLE);
			imageOne.setVisibility(View.GONE);
		} else if (!conditionOne && conditionTwo) {
			imageTwo.setVisibility(View.GONE);
			imageOne.setVisibility(View.GONE);
		} else if (!conditionOne && !conditionTwo && !isFocused
				&& imageOne.getVisibility() == View.VISIBLE) {
			imageOne.setVisibility(View.GONE);
			imageTwo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The button is created in getInputView after all the fields, so calls that come in while the
	 * fields are still being built find it null and do nothing.
	 */
	final void changePayButtonStatus() {
		LogUtil.log("检查确认支付按钮是否可以被点击");
		boolean canResponeClick = checkNoneEmpty();

		if (his_confirm_btn != null) {

			if (canResponeClick) {
				his_confirm_btn.setEnabled(true);
				Ump_btn ump_btn = new Ump_btn(context);
				his_confirm_btn.setBackgroundDrawable(ump_btn.getUmp_btn());

			} else {
				his_confirm_btn.setEnabled(false);
				his_confirm_btn.setBackgroundResource(ResourceHelper
						.getDrawableId(context, "ump_edit_bg_unable"));
			}
		}
	}

	/**
	 * Checks presence only; the format rules live in checkData. Name, identity and phone go
	 * through getInputVaule, so a value already in the bean counts as filled even when the box is
	 * empty. The card field is tested on its visible text only.
	 */
	private boolean checkNoneEmpty() {
		if (input_card_Medit != null) {

			boolean result = checkNoEmpty(input_card_Medit);
			if (!result) {

				return false;
			}
		}

		if (input_name_edit != null) {

			String trueValue = getInputVaule(input_name_edit, payInfoBean
					.getPayInfoBean().getCardHolder());

			if (TextUtils.isEmpty(trueValue)) {
				return false;
			}
		}

		if (input_identity_edit != null) {

			String trueValue = getInputVaule(input_identity_edit, payInfoBean
					.getPayInfoBean().getIdentityCode());

			if (TextUtils.isEmpty(trueValue)) {

				return false;
			}

		}

		if (isHasValidity) {
			if (!(isPaySelectYear && isPaySelectMonth)) {

				return false;
			}
		}

		if (input_cvv2_edit != null) {
			boolean result = checkNoEmpty(input_cvv2_edit);
			if (!result) {

				return result;
			}

		}

		if (input_password_edit != null) {
			boolean result = checkNoEmpty(input_password_edit);
			if (!result) {
				return result;

			}

		}

		if (sms_phone_edit != null) {

			boolean result = checkNoEmpty(sms_phone_edit);
			if (!result) {

				return result;
			}

		}

		if (sms_message_edit != null) {

			boolean result = checkNoEmpty(sms_message_edit);
			if (!result) {

				return result;
			}
		}

		return true;
	}

	/**
	 * An empty string is the only failing case; whitespace counts as content.
	 */
	final boolean checkNoEmpty(EditText editText) {
		String editString = editText.getText().toString();

		if (TextUtils.isEmpty(editString)) {

			return false;
		}

		return true;
	}

	/**
	 * Checks run in screen-independent order: card, name, identity, validity, CVV2, password,
	 * phone, code, then whether a code was requested, then the agreement for SIGN only. The first
	 * failure shows an alert and returns false. The SMS-requested check runs even when no SMS
	 * field exists.
	 */
	final boolean checkData() {

		if (input_card_Medit != null) {
			if (!checkBankCard()) {
				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "卡号输入错误", true);

				return false;
			}

		}
		if (input_name_edit != null) {
			if (!checkName()) {

				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007" + "姓名输入错误", true);

				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");

				return false;
			}
		}

		if (input_identity_edit != null) {
			if (!checkIdentity()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "证件号输入错误", true);

				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");

				return false;
			}
		}

		if (isHasValidity) {
			if (!checkValidity()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "有效期输入错误", true);

				AlertUtil.showAlert(context, "错误", "请选择正确的有效期");

				return false;
			}
		}

		if (input_cvv2_edit != null) {
			if (!checkCvv2()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "安全码输入错误", true);

				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");

				return false;
			}
		}

		if (input_password_edit != null) {
			if (!checkPassword()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "密码输入错误", true);

				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");

				return false;
			}
		}

		if (sms_phone_edit != null) {
			if (!checkMobile()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "手机号输入错误", true);

				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");

				return false;
			}
		}

		if (sms_message_edit != null) {
			if (!checkCode()) {
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", "短信验证码号输入错误", true);
				AlertUtil.showAlert(context, "错误", "输入错误，请重新输入");
				return false;
			}
		}

		// This uses only the local flag; whether the code in the box matches what the server sent
		// is not checked here.
		if (!isGetSmsClicked) {
			AlertUtil.showAlert(context, "错误", "请获取短信验证码");

			return false;
		}

		// 签约有协议条款判断
		if (payInfoBean.getRequestType() == RequestType.SIGN) {
			if (!checkProtocol()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * When the box is unchecked, this returns false at once and the request is sent, if at all,
	 * from the dialog. Choosing "是" ticks the box, reruns checkData and calls confirmPayDo. The
	 * key listener swallows Back, so the dialog can only be closed with a button.
	 */
	private boolean checkProtocol() {
		boolean isAgreement = checkBox.isChecked();
		if (!isAgreement) {
			alertDia(context, "错误", "您是否同意并已阅读U付用户服务协议？",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							checkBox.setChecked(true);
							if (checkData()) {
								confirmPayDo();
							}
						}
					}, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								return true;
							}
							return false;
						}

					});
			return false;
		}
		return true;

	}

	/**
	 * The "是" label is attached to the negative slot but runs onPositiveClickListener, and "否"
	 * runs onNeagativeClickListener. Callers pass listeners by their meaning, not by the slot they
	 * end up in.
	 */
	private void alertDia(DallanexActivity context, String title, String msg,
			DialogInterface.OnClickListener onPositiveClickListener,
			DialogInterface.OnClickListener onNeagativeClickListener,
			DialogInterface.OnKeyListener onKeyListener) {

		Builder builder = new Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("否", onNeagativeClickListener);

		builder.setNegativeButton("是", onPositiveClickListener);
		builder.setOnKeyListener(onKeyListener);

		builder.create();
		builder.show();

	}

	/**
	 * Both pickers must have been used. The date check receives month then year, for example "06"
	 * + "YYYY", as MMYYYY.
	 */
	final boolean checkValidity() {
		if (isPaySelectYear && isPaySelectMonth) {
			String dateString = mCreditDateOfMonth + mCreditDateOfYear;
			if (AlertUtil.isValidDate(context, dateString)) {
				return true;

			}
		}
		return false;

	}

	/**
	 * Also stores the card number in mCardId. The length counts digits after spaces are removed: a
	 * 16-digit number typed with three spaces is 19 characters but passes as 16. Anything shorter
	 * than 15 or longer than 25 fails.
	 */
	final boolean checkBankCard() {
		mCardId = getInputCardNoWhitOutSpace();
		mCardId = mCardId.replaceAll(" ", "");
		if (mCardId.length() < 15 || mCardId.length() > 25) {
			return false;
		}

		return true;
	}

	/**
	 * Checks the visible text, which must be exactly 3 characters. The value actually sent comes
	 * from cvv2Info.
	 */
	final boolean checkCvv2() {
		String value = input_cvv2_edit.getEditableText().toString();
		if (!(TextUtils.isEmpty(value))) {
			if (value.length() == 3) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Always passes for the card that isCMBCrediteCard marks. Otherwise the effective value, the
	 * bean value if present and the typed text if not, must be 2 to 8 characters long.
	 */
	final boolean checkName() {

		if (isCMBCrediteCard()) {
			return true;
		}

		String trueValue = getInputVaule(input_name_edit, payInfoBean
				.getPayInfoBean().getCardHolder());

		if (!(TextUtils.isEmpty(trueValue))) {
			if (isCardHolder(trueValue)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * A mobile number already in the bean is validated instead of the typed text.
	 */
	final boolean checkMobile() {
		if (AlertUtil.isMobileNumber(getInputVaule(sms_phone_edit, payInfoBean
				.getPayInfoBean().getMobileId()))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Exactly four characters are required; the field's number input type is what keeps them
	 * digits.
	 */
	final boolean checkCode() {
		String code = sms_message_edit.getText().toString();
		if (!(code == null || code.length() != 4)) {
			return true;
		}
		return false;
	}

	/**
	 * Requires 17 digits followed by a digit or X. The value is upper-cased first, so a trailing
	 * lowercase x is accepted as well.
	 */
	final boolean checkIdentity() {

		if (isCMBCrediteCard()) {
			return true;
		}

		String trueVaule = getInputVaule(input_identity_edit, payInfoBean
				.getPayInfoBean().getIdentityCode());

		if (TextUtils.isEmpty(trueVaule)) {
			return false;
		}
		String upperValue = trueVaule.toUpperCase();
		if (Pattern.compile("[0-9]{17}[0-9xX]").matcher(upperValue).matches()) {
			return true;
		}
		return false;

	}

	/**
	 * Reuses the pay bean and then changes it: the trade number is cleared and regTrace is added.
	 * regTrace is "" if no successful SMS reply came for this SIGN request.
	 */
	protected PayRequestBean makeSignSendBean(String regTrace) {
		PayRequestBean baseSignBean = makeSendBean();
		baseSignBean.setTradeNo("");
		baseSignBean.setRegTrace(regTrace);
		return baseSignBean;
	}

	/**
	 * Only fields that were built are set. The card number is RSA-encrypted with key 1 from
	 * AlertUtil, using the bean's card number when one exists. Name, identity and phone prefer the
	 * bean values through getInputVaule. checkBox is always built by protocol() inside
	 * getInputView, so it is never null once the screen exists.
	 */
	protected PayRequestBean makeSendBean() {
		PayRequestBean sendBean = new PayRequestBean();

		sendBean.setServiceType("1");
		sendBean.setCardType(payInfoBean.getCardType());
		sendBean.setMerCustId(context.merCustId);
		sendBean.setTradeNo(context.tradeNo);
		sendBean.setSessionId(context.session.getSessionId());
		mCardId = getInputCardNoWhitOutSpace();
		sendBean.setCardNo(RsaUtil.encrypt(mCardId, AlertUtil.getEncryptKey(context,
				1)));

		if (isHasValidity) {
			// Validity is sent year first, YYYYMM, the reverse of the order checkValidity tests.
			sendBean.setValidity(mCreditDateOfYear + mCreditDateOfMonth);
		}

		if (input_cvv2_edit != null) {
			sendBean.setCvv2(cvv2Info.size() > 0 ? (String) cvv2Info
					.get(cvv2Info.size() - 1) : "");
		}
		if (input_name_edit != null) {
			sendBean
					.setCardHolder(getInputVaule(input_name_edit, payInfoBean
							.getPayInfoBean().getCardHolder()));
		}

		if (input_identity_edit != null) {
			sendBean.setIdentityCode(getInputVaule(input_identity_edit,
					payInfoBean.getPayInfoBean().getIdentityCode())
					.toUpperCase());
			sendBean.setIdentityType("1");
		}
		if (sms_phone_edit != null) {
			sendBean.setMobileId(getInputVaule(sms_phone_edit, payInfoBean
					.getPayInfoBean().getMobileId()));
		}
		if (sms_message_edit != null) {
			sendBean.setSmsCode(sms_message_edit.getText().toString());
		}
		if (input_password_edit != null) {
			sendBean.setPassword(passwordInfo.size() > 0 ? (String) passwordInfo.get(
					passwordInfo.size() - 1) : "");
		}

		if (checkBox.isChecked()) {
			sendBean.setProtocolAgreed("1");
		} else {
			sendBean.setProtocolAgreed("0");
		}

		return sendBean;
	}

	/**
	 * Does nothing when the bean has no value or the field was never built. Both branches display
	 * only the masked text, with any lowercase x made uppercase. Because getInputVaule prefers the
	 * bean value, the masked text is never what gets sent. An edit flag of "0" also locks the
	 * field and greys it out.
	 */
	private void setChooseInputEditText(EditText editText, String trueValue,
			String hideValue) {
		if (TextUtils.isEmpty(trueValue)) {
			return;
		}
		if (editText == null) {
			return;
		}
		hideValue = hideValue.replaceAll("x", "X");
		if (!payInfoBean.getPayInfoBean().getEditFlag().equals("0")) {
			editText.setText(hideValue);
			editText.setEnabled(true);
		} else {
			editText.setText(hideValue);
			editText.setEnabled(false);
			editText.setFocusable(false);
			editText.setTextColor(Color.GRAY);
		}
	}

	/**
	 * A non-empty bean value always wins over the box. Example: if the bean holds a mobile number,
	 * a new number typed into the phone box is neither validated nor sent. A null field yields "".
	 */
	final String getInputVaule(EditText editText, String trueValue) {
		if (editText == null) {
			return "";
		}
		if (TextUtils.isEmpty(trueValue)) {
			return editText.getText().toString();
		} else {
			return trueValue;
		}

	}

	/**
	 * The visible text must be exactly six characters. The value sent comes from passwordInfo.
	 */
	final boolean checkPassword() {
		String password = input_password_edit.getText().toString();
		if (!(TextUtils.isEmpty(password))) {
			if (password.length() == 6) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Nothing happens once the activity is finishing. Otherwise the confirm button becomes
	 * clickable again and the loading dialog closes. Analytics get an event keyed by the request
	 * id, and then one alert is shown: a "no network" text when the device is offline, a generic
	 * retry text otherwise.
	 */
	@Override
	public void onRequestFailure(int what, Throwable error, Object message) {
		if (context.isFinishing()) {
			return;
		}
		String cueString = "网络异常,请稍后重试！";

		his_confirm_btn.setClickable(true);
		httpController.dismiss();

		switch (what) {
		// REQUESTID_SENDSMS is 0x201, which is 513, the same number onRequestSuccess uses for the
		// SMS reply.
		case REQUESTID_SENDSMS:
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200004", AlertUtil.formatResult("101002", "网络异常"), false);
			break;

		case 4:
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200010", AlertUtil.formatResult("104004", "网络异常"), false);
			break;
		case 3:
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200008", AlertUtil.formatResult("100009", "网络异常"), false);

			break;
		default:
			break;
		}

		if (!AlertUtil.isNetworkAvailable(context)) {

			cueString = "网络未连接，请设置网络！";
			AlertUtil.showAlert(context, "注意", cueString);
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10000007", cueString, true);
		} else {
			AlertUtil.showAlert(context, "注意", cueString);
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10000007", cueString, true);
		}
	}

	/**
	 * The message is cast to a String holding the response, which ResponseParser parses. Ids 4 and
	 * 14 are the pay and sign replies from confirmPayDo, 3 is the card BIN reply from cardBinNet,
	 * and 513 is the SMS reply.
	 */
	@Override
	public void onRequestSuccess(int what, Object message) {
		if (context.isFinishing()) {
			return;
		}
		Map map;
		String reason;
		his_confirm_btn.setClickable(true);

		String response = (String) message;
		LogUtil.log(TAG, "request.requestId:" + message + "----"
				+ response.replaceAll("\n", "   "));
		switch (what) {
		case 4:
			httpController.dismiss();
			LogUtil.log(TAG, "确认支付-->" + response);
			map = ResponseParser.parseXml(response);

			ResponseBean bean = ResponseParser
					.toResponseBean(map);
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200010", AlertUtil.formatResult(bean.getRetCode(),
							bean.getRetMsg()), false);
			if (bean != null && "0000".equals(bean.getRetCode())) {
				UmpResultView umpResultView;

				// Without extra info the result view gets only the return code. With extra info,
				// makeBandInfo first copies the entered values into the shared bean and the view
				// also gets the order prompt and the card number.
				if (TextUtils.isEmpty(bean.getExtraInfo())) {
					umpResultView = new UmpResultView(context, bean
							.getRetCode());

				} else {
					String maskCardNo = makeBandInfo();

					umpResultView = new UmpResultView(context, bean
							.getRetCode(), orderView.getPromptText(),
							payInfoBean, maskCardNo, !isCMBCrediteCard());
				}
				// If the view switch throws, the stack trace is printed and this input screen
				// stays up.
				try {
					context.getViewSwitcher().switchView(umpResultView.getView(),
							new FadeInAndOutAnimationSwitchCallback() {

								public void onSwitchComplete(View start,
										View end) {
								}
							});
				} catch (Exception e) {

					e.printStackTrace();
				}
			} else {
				Analytics.trackEvent(
						context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007" + bean.getRetMsg(), false);
				AlertUtil.showAlert(context, "支付失败", bean.getRetMsg(),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Clearing the flag makes the user fetch a new SMS code before
								// checkData allows another attempt.
								isGetSmsClicked = false;

							}
						});
			}
			break;
		case 14:
			onSignResult(response);
			break;

		// The loading dialog is not closed here. On a failed lookup the listener path reaches
		// cardBinFailedDo, which closes it.
		case 3:
			cardBinNetOp(response);

			break;
		case 513:
			httpController.dismiss();
			map = ResponseParser.parseXml(response);
			String retCode = (String) map.get("retCode");
			reason = (String) map.get("retMsg");
			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200004", AlertUtil.formatResult(retCode, reason), false);
			if ("0000".equals(retCode)) {
				// The countdown starts only on retCode "0000", so a rejected request leaves the
				// button usable at once.
				ButtonCountdown.getInstance().start();
				String cueStrinhg = "短信验证码已下发至" + current_MobileID + "，请注意查收";
				if (payInfoBean.getRequestType() == RequestType.SIGN) {

					// Only a SIGN request stores the trace; a pay request never reads it.
					this.regTrace = (String) map.get("regTrace");
				}

				AlertUtil.showAlert(context, "提示", cueStrinhg);
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", cueStrinhg, true);

			} else {
				AlertUtil.showAlert(context, "提示", reason);
				Analytics.trackEvent(context,
						PageNames.getPageName(UmpPayElementsInputView.class),
						"10000007", reason, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Same flow as the pay reply, but success always shows UmpSignResultView with the entered
	 * details, and a failure alert is titled as a signing failure. Dismissing that alert also
	 * clears isGetSmsClicked.
	 */
	private void onSignResult(String responseString) {
		httpController.dismiss();
		LogUtil.log(TAG, "确认支付-->" + responseString);

		Map map = ResponseParser.parseXml(responseString);

		ResponseBean bean = ResponseParser.toResponseBean(map);
		Analytics.trackEvent(context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10200010", AlertUtil.formatResult(bean.getRetCode(),
						bean.getRetMsg()), false);
		if (bean != null && "0000".equals(bean.getRetCode())) {
			String maskCardNo = makeBandInfo();

			UmpBaseView view = new UmpSignResultView(context,
					bean.getRetCode(), orderView
							.getPromptText(), payInfoBean, maskCardNo,
					!isCMBCrediteCard()).getView();
			try {

				context.getViewSwitcher().switchView(view,
						new FadeInAndOutAnimationSwitchCallback() {

							public void onSwitchComplete(View start, View end) {
							}
						});
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {
			AlertUtil.showAlert(context, "签约失败", bean.getRetMsg(),
					new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					isGetSmsClicked = false;

				}
			});

		}

	}

	/**
	 * Writes the effective identity, name and mobile back into the shared UmpPayInfoBean that
	 * later views read. Bean values that were already set stay unchanged, since getInputVaule
	 * prefers them; empty ones take the typed text. Returns the card number without spaces.
	 */
	private String makeBandInfo() {
		String maskCardNo = getInputCardNoWhitOutSpace();
		UmpPayInfoBean bankInfoBean = payInfoBean.getPayInfoBean();
		bankInfoBean
				.setIdentityCode(getInputVaule(input_identity_edit, payInfoBean
						.getPayInfoBean().getIdentityCode()));
		bankInfoBean
				.setCardHolder(getInputVaule(input_name_edit, payInfoBean
						.getPayInfoBean().getCardHolder()));
		bankInfoBean
				.setMobileId(getInputVaule(sms_phone_edit, payInfoBean
						.getPayInfoBean().getMobileId()));
		return maskCardNo;
	}

	/**
	 * The formatting watcher and the length watcher both run on every edit. The spinner shares the
	 * right-edge position with the tip and clear icons, which is why showCardBinPg hides those two
	 * before showing it.
	 */
	private View cardInput(String tipText, final String hintText,
			final int inputId, int type) {
		cardInputLinearLayout = new RelativeLayout(context);
		LayoutParams layoutParams = linParamsFW();
		layoutParams.setMargins(0, DensityUtil.dip2px(context, 20f / 3), 0, 0);
		cardInputLinearLayout.setLayoutParams(layoutParams);
		cardInputLinearLayout.setGravity(Gravity.CENTER);
		input_card_Medit = input(hintText, inputId, type);

		input_card_Medit.addTextChangedListener(new CardNumberFormatter(
				input_card_Medit).createWatcher());
		input_card_Medit.addTextChangedListener(new CustomTextWatcher(this,
				input_card_Medit, 23));

		input_card_Medit.setInputType(InputType.TYPE_CLASS_PHONE);
		input_card_Medit.setFocusable(true);
		input_card_Medit.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);

		input_card_Medit.setOnFocusChangeListener(new CardNoFocusListener(this));

		LinearLayout.LayoutParams editParams = linParamsFW();
		editParams.weight = 1;
		editParams.height = DensityUtil.dip2px(dallanexActivity, 128f / 3);
		cardInputLinearLayout.addView(input_card_Medit, editParams);
		cardTip = getTipImage("请正确输入银行卡号");
		cardInputLinearLayout.addView(cardTip);
		cardClear = getClearIcon(input_card_Medit);
		cardInputLinearLayout.addView(cardClear);

		cardBinProgressBar = getCardBinProgressBar();
		RelativeLayout.LayoutParams pbLayoutParams = relaParamsWW();
		pbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pbLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pbLayoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 3), 0);

		cardInputLinearLayout.addView(cardBinProgressBar, pbLayoutParams);

		return cardInputLinearLayout;
	}

	private void showCardBinPg() {
		if (cardBinProgressBar != null) {
			// Runs only while the spinner is hidden, so repeated calls neither resize it again nor
			// restart the rotation. Its height is the row height minus 4px, measured at call time.
			if (!cardBinProgressBar.isShown()) {
				LogUtil.log("播放动画");

				cardTip.setVisibility(View.GONE);
				cardClear.setVisibility(View.GONE);
				int height = cardInputLinearLayout.getHeight();
				cardBinProgressBar.setLayoutParams(linParamsWZ(height - 4));
				cardBinProgressBar.setVisibility(View.VISIBLE);
				cardBinProgressBar.setAnimation(animation_rotate);
				animation_rotate.startNow();
			}

		}
	}

	private void hideCardBinPg() {
		if (cardBinProgressBar != null) {
			if (cardBinProgressBar.isShown()) {
				cardBinProgressBar.clearAnimation();
				cardBinProgressBar.setVisibility(View.GONE);
			}
		}
	}

	private ImageView getCardBinProgressBar() {
		// 360 * 20 degrees over 20000 ms is one full turn per second at a linear rate. A repeat
		// count of -1 means the animation repeats forever, pivoting on the image's center.
		animation_rotate = new RotateAnimation(0, 360 * 20,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);

		animation_rotate.setStartOffset(0);
		animation_rotate.setDuration(20000);
		// 动画重复的次数，一直重复播放
		animation_rotate.setRepeatCount(-1);
		LinearInterpolator lin = new LinearInterpolator();
		animation_rotate.setInterpolator(lin);
		animation_rotate.setRepeatMode(Animation.RESTART);

		Drawable drawable = context.getResources()
				.getDrawable(
						ResourceHelper.getDrawableId(dallanexActivity,
								"ump_main_progressbar"));
		ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(drawable);
		imageView.setVisibility(View.GONE);
		imageView.setAnimation(animation_rotate);
		return imageView;
	}

	// 校验卡bin，已校验过的卡号直接使用缓存结果，否则联网校验
	final void cardBinNet(
			CardBinNetListener listener) {
		// The listener is stored before either branch runs. On a cache hit the listener is called
		// synchronously from this call. On a miss the number sent is saved in inputCardId, and the
		// reply goes to cardBinNetOp under id 3.
		this.currentCardBinNetListener = listener;

		CardBinInfo binBank = isCardNumHasChecked();

		if (binBank != null) {
			LogUtil.log("用户输入的卡号之前做过CardBin，不用联网做卡bin");

			String cardType = binBank.getCardType();

			String bankId = binBank.getBankId();

			if (checkCardBinIsRight(cardType, bankId)) {

				LogUtil.log("用户输入的卡号，已经正确通过校验了，直接调用支付");

				listener.onCardBinNetRightDo();

			} else {


				listener.onCardBinNetWrongDo(CARDBINTEXT);

			}
		} else {
			LogUtil.log("发起网络校验卡BI");

			String dataKeyString = "secretCardId";

			String cardBinFunCode = "100009";

			inputCardId = getInputCardNoWhitOutSpace();
			String dataString = RsaUtil.encrypt(inputCardId, AlertUtil.getEncryptKey(context,
					1));

			RequestParams cardBinParams = new RequestParams(cardBinFunCode, 3,
					new String[][] { { dataKeyString, dataString } }, context);

			AsyncResponseCallback responseCallback = new AsyncResponseCallback(
					UmpPayElementsInputView.this);

			HttpManager.getInstance(context).sendRequest(
					context,
					"https://m.pay.example:8080/wirelessbusi/commenurl",
					cardBinParams, responseCallback);

		}
	}

	private CardBinInfo isCardNumHasChecked() {
		String currentCardID = getInputCardNoWhitOutSpace();

		// Returns null for an empty card number, for a number with no cache entry, or for an entry
		// missing its bank id or card type. Any null here forces a network lookup.
		CardBinInfo cardBinInfo = (CardBinInfo) cardBinMap
				.get(currentCardID);

		if (TextUtils.isEmpty(currentCardID)
				|| (cardBinInfo == null)
				|| (TextUtils.isEmpty(cardBinInfo.getBankId())

				|| (TextUtils.isEmpty(cardBinInfo.getCardType())))) {
			return null;
		}
		return cardBinInfo;
	}

	private void cardBinNetOp(String responseString) {

		// Only retCode "0000" is cached. Any other reply sends its retMsg to the listener as the
		// failure text, so the same card is looked up again next time.
		Map map = ResponseParser.parseXml(responseString);

		String retCode = (String) map.get("retCode");

		String retMsg = (String) map.get("retMsg");

		if ("0000".equals(retCode)) {

			binBankId = (String) map.get("binBankId");

			String cardType = (String) map.get("cardType");

			String bankName = (String) map.get("bankName");

			Analytics.trackEvent(context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10200008", AlertUtil.formatResult(retCode, retMsg),
					false);

			if (!TextUtils.isEmpty(cardType)) {
				// A reply card type of "2" is stored and compared as "1", so it matches a
				// selection of card type "1".
				if ("2".equals(cardType)) {
					cardType = "1";
				}
			}

			cardBinMap.put(inputCardId, new CardBinInfo(
					binBankId, cardType, bankName));

			if (checkCardBinIsRight(cardType,
					binBankId)) {

				LogUtil.log("卡号与选择银行相同，则发起支付");

				// The current field text is recorded here, while the cache key above is the number
				// that was sent.
				lastCardBinRightCardNo = getInputCardNoWhitOutSpace();

				currentCardBinNetListener.onCardBinNetRightDo();
			} else {


				currentCardBinNetListener.onCardBinNetWrongDo(CARDBINTEXT);

			}

		} else {

			currentCardBinNetListener.onCardBinNetWrongDo(retMsg);
		}
	}

	// 检查接口验证的卡号与开始所选卡号是否一致
	private boolean checkCardBinIsRight(String cardType, String bankId) {
		// Both values must match: the card type must equal CARDTYPE and the bank id must equal the
		// selected bank's code. Example: CARDTYPE "0" with a reply type of "1" fails before the
		// bank id is compared.
		if (cardType.equals(CARDTYPE)) {
			if (!bankId.equals(bankBean.getBankCode())) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows the message, closes the loading dialog and makes the confirm button clickable again.
	 * It then marks the card field through upDateTips so the message also opens as a popup.
	 */
	final void cardBinFailedDo(String rtnMsg) {
		AlertUtil.showAlert(context, "提示", rtnMsg);
		Analytics.trackEvent(context,
				PageNames.getPageName(UmpPayElementsInputView.class),
				"10000007", rtnMsg, true);

		httpController.dismiss();
		his_confirm_btn.setClickable(true);

		upDateTips(rtnMsg);
	}

	private void closeAllDialog() {
		closeDialog(aAlert_year);
		closeDialog(aAlert_mounth);
	}

	/**
	 * Null or already-closed dialogs are skipped, so this can run before a picker has ever been
	 * opened.
	 */
	private void closeDialog(AlertDialog alertDialog) {
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
	}

	/**
	 * Closes the dialog and empties the card field, if one was built.
	 */
	private void notUseNewBankdo(DialogInterface dialog) {
		dialog.dismiss();
		if (input_card_Medit != null) {
			input_card_Medit.setText("");
		}

	}

	/**
	 * Puts the given message on the card tip and opens it at once. Clicking the icon later shows
	 * the default card tip text again, because the click handler resets the tag.
	 */
	private void upDateTips(String rtnMsg) {

		cardTip.setVisibility(View.VISIBLE);
		cardTip.setTag(rtnMsg);
		showTipOut(cardTip);
		cardClear.setVisibility(View.GONE);
	}

	/**
	 * Accepts any 18 characters made only of digits and X, in any position.
	 */
	private boolean isIdentity(String value) {
		String regex = "[0-9X]{18}";
		value = value.toUpperCase();
		Pattern pattern = Pattern.compile(regex);
		Matcher macher = pattern.matcher(value);
		if (macher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Length is counted in Java chars, so 2 to 8 characters of a name pass regardless of their
	 * content.
	 */
	private boolean isCardHolder(String value) {

		if (value.length() >= 2 && value.length() <= 8) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The order of steps matters: the fields must exist before setChooseInputEditText can fill
	 * them. The order header comes first, and a SIGN request blanks its amount text.
	 */
	@Override
	protected void bodyContent(LinearLayout bodyContent) {
		orderView = new UmpOrderView(dallanexActivity, bankBean.getBankCode(), false);
		if (context.paramBean.getRequestType() == RequestType.SIGN) {
			orderView.setMontyText("");
		}
		bodyContent.addView(orderView);
		UmpRequestPromptText umpRequestPromptText = new UmpRequestPromptText(
				dallanexActivity);

		umpRequestPromptText.requestPromptText(orderView, CARDTYPE, bankBean
				.getBankName());

		bodyContent.addView(getInputView());

		setChooseInputEditText(input_name_edit, payInfoBean.getPayInfoBean()
				.getCardHolder(), DataMasker.maskName(payInfoBean
				.getPayInfoBean().getCardHolder()));

		setChooseInputEditText(sms_phone_edit, payInfoBean.getPayInfoBean()
				.getMobileId(), DataMasker.maskPhone(payInfoBean
				.getPayInfoBean().getMobileId()));

		setChooseInputEditText(input_identity_edit, payInfoBean.getPayInfoBean()
				.getIdentityCode(), DataMasker.maskIdCard(payInfoBean
				.getPayInfoBean().getIdentityCode()));

		setChooseInputEditText(input_card_Medit, payInfoBean.getPayInfoBean()
				.getCardNo(), DataMasker.maskCardNumber(payInfoBean
				.getPayInfoBean().getCardNo()));

		// The same fill is repeated through post. It runs again after the views are attached and
		// the current setup pass has finished, so this masked, possibly locked state is the one
		// left in place.
		if (input_identity_edit != null) {
			input_identity_edit.post(new Runnable() {
				public void run() {
					setChooseInputEditText(input_identity_edit, payInfoBean
							.getPayInfoBean().getIdentityCode(), DataMasker.maskIdCard(payInfoBean
							.getPayInfoBean().getIdentityCode()));
				}
			});
		}
		if (input_name_edit != null) {

			input_name_edit.post(new Runnable() {
				public void run() {
					setChooseInputEditText(input_name_edit, payInfoBean
							.getPayInfoBean().getCardHolder(), DataMasker.maskName(payInfoBean
							.getPayInfoBean().getCardHolder()));

				}
			});
		}
		if (input_card_Medit != null) {
			input_card_Medit.post(new Runnable() {
				public void run() {
					setChooseInputEditText(input_card_Medit, payInfoBean
							.getPayInfoBean().getCardNo(), DataMasker.maskCardNumber(payInfoBean
							.getPayInfoBean().getCardNo()));
				}
			});
		}
		// No null check is needed: field "08" is in all three field lists, so the phone field is
		// always built.
		sms_phone_edit.post(new Runnable() {
			public void run() {
				setChooseInputEditText(sms_phone_edit, payInfoBean
						.getPayInfoBean().getMobileId(), DataMasker.maskPhone(payInfoBean
						.getPayInfoBean().getMobileId()));

			}
		});

	}

	/**
	 * Keeps the first 6 and the last 2 characters around six asterisks. An 18-character value
	 * becomes 14 characters, and a value shorter than 6 characters throws.
	 */
	private String formatIdentity(String value) {
		String head = value.substring(0, 6);
		String mid = "******";
		String last = value.substring(value.length() - 2, value.length());
		return head + mid + last;

	}

	private View protocol() {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = linParamsFW();
		int sideMargin = DensityUtil.dip2px(dallanexActivity, 94f / 3);
		params.setMargins(sideMargin, DensityUtil.dip2px(dallanexActivity, 50f / 3), sideMargin, 0);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		checkBox = new CheckBox(context);
		LinearLayout.LayoutParams paramsBox = linParamsWW();
		paramsBox.gravity = Gravity.CENTER_VERTICAL;
		// The box starts ticked, so checkProtocol only raises its dialog after the user unticks
		// it. The width comes from the drawable's intrinsic width so the box fits its image.
		checkBox.setChecked(true);
		checkBox.setText(null);
		final int resourceCheckBox = ResourceHelper.getDrawableId(context,
				"ump_checkbox_focus");
		Drawable drawable = this.getResources().getDrawable(resourceCheckBox);
		checkBox.setWidth(drawable.getIntrinsicWidth());
		checkBox.setButtonDrawable(resourceCheckBox);
		checkBox.setBackgroundDrawable(null);
		checkBox.setOnCheckedChangeListener(new ProtocolCheckListener(this,
				resourceCheckBox));
		linearLayout.addView(checkBox, paramsBox);
		LinearLayout.LayoutParams protocolParams = linParamsWW();
		protocolParams.gravity = Gravity.CENTER_VERTICAL;
		linearLayout.addView(protocolText(), protocolParams);

		return linearLayout;
	}

	private View protocolText() {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(linParamsWW());
		linearLayout.setClickable(false);
		String protocolTip = "我同意U付用户服务协议";
		// The clickable range starts at index 3, right after the three-character prefix, and ends
		// after the agreement title. Editing either string changes that range.
		linearLayout.addView(lable(protocolTip, 15, 3,
				3 + "U付用户服务协议".length(), new PayProtocolClickListener(this)));

		return linearLayout;
	}

	// 相应输入框获取内容
	private String getInputCardNo() {
		// The bean's card number, when present, is returned instead of the typed text.
		return getInputVaule(input_card_Medit, payInfoBean.getPayInfoBean()
				.getCardNo());
	}

	/**
	 * Removes the spaces the formatter puts in the field. The result is the cache key, the
	 * encrypted value that gets sent and the string checkBankCard measures.
	 */
	final String getInputCardNoWhitOutSpace() {
		return getInputCardNo().replace(" ", "");
	}

}
