/*
 * End-to-end tests of the card input page and the pages reached from it, run through
 * DallanexActivity against GatewayServer. The helpers follow a payer's steps in order: creditPage
 * opens the page for one bank, and fillCard fills every field, including the expiry dialogs and
 * the CVV2 through the secure keyboard. getSmsCode then requests a code and types it, and confirm
 * presses pay. Assertions on gateway.funCodes check which requests went out and in what order.
 */
package com.dallanex.quickpay.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.DallanexQuickPay;
import com.dallanex.quickpay.SdkTest;
import com.dallanex.quickpay.UmpPayInfoBean;
import com.dallanex.quickpay.cardselect.CardSelectView;
import com.dallanex.quickpay.util.ButtonCountdown;
import com.dallanex.quickpay.util.ResourceHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import example.SdkHost;

/** The payment page and the pages around it, driven through the activity. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest extends SdkTest {

	@After
	public void resetCountdown() {
		// ButtonCountdown is a singleton. Without this reset, its countdown could keep the SMS
		// button disabled in the next test.
		ButtonCountdown.getInstance().reset();
	}

	private DallanexActivity creditPage(boolean sign, UmpPayInfoBean info) {
		// The init reply names one bank, so with card type 1 and B001 the input page opens
		// directly.
		gateway.setInitBankName("中国工商银行");
		if (sign) {
			return launch(m -> DallanexQuickPay.requestSign(m, "M000001", "cust01", "1", "B001", "sign01", info, 1));
		}
		return pay("20261216", "1", "B001", info);
	}

	private static UmpPayElementsInputView page(DallanexActivity sdk) {
		return (UmpPayElementsInputView) sdk.getViewSwitcher().getCurrentView();
	}

	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	/** Opens the secure keyboard on the field and presses the digits, then its confirm key. */
	private static void typeSecure(EditText field, String digits) {
		// An ACTION_UP on the field opens the keyboard as a popup window, which is found as the
		// latest popup.
		touch(field, MotionEvent.ACTION_UP);
		View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (char c : digits.toCharArray()) {
			// Each digit is matched to a key by its label, not assumed from the key's id, so any
			// key order works.
			for (int id = 0; id <= 9; id++) {
				TextView key = (TextView) keyboard.findViewById(id);
				if (key.getText().toString().equals(String.valueOf(c))) touch(key, MotionEvent.ACTION_DOWN);
			}
		}
		touch(keyboard.findViewById(11), MotionEvent.ACTION_DOWN);
	}

	private static void fillCard(UmpPayElementsInputView v, String mobile) {
		v.input_card_Medit.setText("6222020200112233445");
		v.input_name_edit.setText("张三");
		v.input_identity_edit.setText("110105194912310021");
		v.selectPayDateYear();
		// Item indexes are zero-based: 2 is the third year listed, and 5 below is the sixth month.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		v.selectPayDateMonth();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		// The CVV2 goes through the secure keyboard instead of setText, because the field shows
		// only asterisks.
		typeSecure(v.input_cvv2_edit, "123");
		v.sms_phone_edit.setText(mobile);
	}

	private static void getSmsCode(UmpPayElementsInputView v) {
		// settle lets the SMS reply arrive before the code is typed into the field.
		v.findViewById(UmpPayElementsInputView.sms_confrim_btn_id).performClick();
		SdkHost.settle();
		v.sms_message_edit.setText("1234");
	}

	private static void confirm(UmpPayElementsInputView v) {
		v.his_confirm_btn.performClick();
		SdkHost.settle();
	}

	@Test
	public void smsButtonChecksTheMobileFirst() {
		DallanexActivity sdk = creditPage(false, new UmpPayInfoBean());
		fillCard(page(sdk), "2345678901");
		page(sdk).findViewById(UmpPayElementsInputView.sms_confrim_btn_id).performClick();
		SdkHost.settle();
		assertEquals("手机号码输入有误", dialogMessage());
		// Nothing was sent beyond the two requests made while the page opened, so the mobile was
		// rejected locally.
		assertEquals(Arrays.asList("104001", "900001"), gateway.funCodes);
	}

	@Test
	public void payWithACard() {
		DallanexActivity sdk = creditPage(false, new UmpPayInfoBean());
		UmpPayElementsInputView v = page(sdk);
		fillCard(v, "13800138000");
		// The field shows one asterisk per digit, while the digits themselves are kept in
		// cvv2Info.
		assertEquals("***", v.input_cvv2_edit.getText().toString());
		assertEquals("123", v.cvv2Info.get(v.cvv2Info.size() - 1));

		getSmsCode(v);
		// The SMS tap adds two requests in this order.
		assertEquals(Arrays.asList("104001", "900001", "100009", "104002"), gateway.funCodes);
		assertEquals("短信验证码已下发至13800138000，请注意查收", dialogMessage());
		// The SMS button stays disabled while its countdown runs.
		assertFalse(v.findViewById(UmpPayElementsInputView.sms_confrim_btn_id).isEnabled());

		confirm(v);
		assertEquals("104004", gateway.funCodes.get(gateway.funCodes.size() - 1));
		// The gateway declines payment until setPaymentAccepted is called, so the first confirm
		// shows a failure dialog.
		assertEquals("支付失败", String.valueOf(shadowOf(SdkHost.latestDialog()).getTitle()));
		assertEquals("支付未完成，账户未扣款", dialogMessage());

		gateway.setPaymentAccepted(true);
		// The fields stay filled, so this confirm retries with the same data.
		confirm(v);
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpResultView);
		assertTrue(SdkHost.texts(sdk).contains("支付成功"));
		// Back on the result page finishes the activity with 0000.
		sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("0000", resultCode(sdk));
	}

	@Test
	public void payButtonWantsTheSmsCodeFirst() {
		DallanexActivity sdk = creditPage(false, new UmpPayInfoBean());
		UmpPayElementsInputView v = page(sdk);
		fillCard(v, "13800138000");
		// A code typed without being requested is rejected before any request is sent.
		v.sms_message_edit.setText("1234");
		confirm(v);
		assertEquals("请获取短信验证码", dialogMessage());
		assertEquals(Arrays.asList("104001", "900001"), gateway.funCodes);
	}

	@Test
	public void signReplacesPrefilledValuesAndAsksForTheAgreement() {
		UmpPayInfoBean info = new UmpPayInfoBean();
		info.setCardHolder("欧阳小明");
		info.setMobileId("13912345678");
		info.setEditFlag("1");
		// System.out is captured while the page loads to check that the prefilled holder name is
		// never printed. finally restores it even if the launch throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		DallanexActivity sdk;
		try {
			sdk = creditPage(true, info);
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString(StandardCharsets.UTF_8).contains("欧阳小明"));
		UmpPayElementsInputView v = page(sdk);
		// Of four characters, two are masked and two shown. Compare the two-character case in
		// prefilledPayerDataIsMaskedAndLocked, where one is masked.
		assertEquals("**小明", v.input_name_edit.getText().toString());
		v.input_name_edit.requestFocus();
		// With edit flag 1, focusing a masked field clears it, so the payer types the real value.
		assertEquals("", v.input_name_edit.getText().toString());
		v.sms_phone_edit.requestFocus();
		assertEquals("", v.sms_phone_edit.getText().toString());
		fillCard(v, "15011112222");
		getSmsCode(v);
		// The sign flow sends its own request codes at launch and for the SMS step. 900001 and
		// 100009 are the same as in payment.
		assertEquals(Arrays.asList("104009", "900001", "100009", "104007"), gateway.funCodes);
		assertEquals("短信验证码已下发至15011112222，请注意查收", dialogMessage());

		v.checkBox.setChecked(false);
		// Unchecking must switch to the normal checkbox drawable, which is compared by resource
		// id.
		assertEquals(ResourceHelper.getDrawableId(sdk, "ump_checkbox_normal"),
				shadowOf(v.checkBox.getButtonDrawable()).getCreatedFromResId());
		confirm(v);
		assertEquals("您是否同意并已阅读U付用户服务协议？", dialogMessage());
		// With the box unchecked, confirm asks first and sends nothing yet.
		assertFalse(gateway.funCodes.contains("104008"));
		// In this dialog the negative button goes on with signing, and that sends 104008.
		SdkHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);

		assertTrue(gateway.funCodes.contains("104008"));
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpSignResultView);
		String shown = SdkHost.texts(sdk).toString();
		// The result page shows the newly typed name and mobile, never the prefilled ones.
		assertTrue(shown, shown.contains("已开通中国工商银行信用卡") && shown.contains("张三")
				&& shown.contains("15011112222") && !shown.contains("欧阳"));
		// The label has inner spaces, and byText matches them exactly because it only trims the
		// ends.
		click(sdk, "返        回");
		assertEquals("0000", resultCode(sdk));
	}

	@Test
	public void backWalksToThePickerThenAsksToCancel() {
		DallanexActivity sdk = pay("20261216", "", "", null);
		clickBank(sdk, "中国工商银行");
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpPayElementsInputView);
		// The first back goes from the input page to the picker. The second, from the picker, asks
		// to cancel.
		sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof CardSelectView);
		sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("是否取消当前操作？", dialogMessage());
		// In the cancel dialog the negative button confirms cancelling, and the activity ends with
		// 1001.
		SdkHost.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1001", resultCode(sdk));
	}

	@Test
	public void moreButtonOpensHelpAndBackRestoresIt() {
		DallanexActivity sdk = creditPage(false, new UmpPayInfoBean());
		// The view with id 5 hides while the more page shows and comes back on back.
		View more = sdk.findViewById(5);
		more.performClick();
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpMoreView);
		assertEquals(View.GONE, more.getVisibility());
		sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpPayElementsInputView);
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void agreementLinkShowsTheFetchedTextOnce() {
		DallanexActivity sdk = creditPage(false, new UmpPayInfoBean());
		TextView link = (TextView) byText(sdk, "我同意U付用户服务协议");
		ClickableSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0];
		span.onClick(link);
		SdkHost.settle();
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpHelpDetail);
		assertTrue(SdkHost.texts(sdk).toString().contains("本协议是您与U付之间关于使用快捷支付服务的约定"));

		sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		span.onClick(link);
		SdkHost.settle();
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpHelpDetail);
		// The second open reuses the text already fetched, so only one 900001 follows the one sent
		// when the page opened.
		assertEquals(Arrays.asList("104001", "900001", "900001"), gateway.funCodes);
	}

	@Test
	public void prefilledPayerDataIsMaskedAndLocked() {
		UmpPayInfoBean info = new UmpPayInfoBean();
		info.setCardNo("6222020200112233445");
		info.setCardHolder("张三");
		info.setIdentityCode("11010519491231002X");
		info.setMobileId("13800138000");
		// Edit flag 0 locks the prefilled fields: they stay masked on focus and are disabled.
		info.setEditFlag("0");
		UmpPayElementsInputView v = page(creditPage(false, info));
		assertEquals("*三", v.input_name_edit.getText().toString());
		// The mobile keeps its first three and last four digits. The identity keeps its first four
		// and last four characters, with ten asterisks between.
		assertEquals("138****8000", v.sms_phone_edit.getText().toString());
		assertEquals("1101**********002X", v.input_identity_edit.getText().toString());
		v.input_name_edit.requestFocus();
		assertEquals("*三", v.input_name_edit.getText().toString());
		assertTrue(v.input_card_Medit.getText().toString().contains("*"));
		assertFalse(v.input_name_edit.isEnabled());
		assertFalse(v.input_card_Medit.isEnabled());
	}

	@Test
	public void cardBinSpinnerHidesAndShows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The spinner view is created detached, and only its card-BIN image is placed in the
		// window.
		UmpProgressImageView spinner = new UmpProgressImageView(activity);
		ImageView bar = spinner.getCardBinProgressBar();
		activity.setContentView(bar);
		spinner.hideCardBinPg();
		assertEquals(View.GONE, bar.getVisibility());
		spinner.showCardBinPg();
		assertEquals(View.VISIBLE, bar.getVisibility());
	}
}
