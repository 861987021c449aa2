/*
 * Tests of how DallanexActivity checks its launch parameters. Invalid input finishes the activity
 * at once with 1002. Valid input goes on to the first gateway request, and an unreachable gateway
 * ends with 1001 after an alert. resultCode reads the code only from a finishing activity, so null
 * means the activity is still running.
 */
package com.dallanex.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.dallanex.quickpay.util.ResourceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends SdkTest {

	@Test
	public void drawablesAreFoundByName() {
		// ResourceHelper resolves drawables by name at run time, and it returns 0 when a name is
		// not found.
		for (String name : new String[] { "ump_qucikpay_bg", "ump_key_button_sure_down", "ump_sdk_loading_11", "ump_b015" }) {
			assertNotEquals(name, 0, ResourceHelper.getDrawableId(RuntimeEnvironment.getApplication(), name));
		}
	}

	@Test
	public void launchWithoutExtrasEndsWith1002() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DallanexActivity.class);
		DallanexActivity sdk = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		// An Intent with no extras fails the checks right away.
		assertEquals("1002", resultCode(sdk));
		assertEquals("传入参数有误", shadowOf(sdk).getResultIntent().getStringExtra("umpResultMessage"));
		// Besides the string code, the activity returns 88888 as its Android result code.
		assertEquals(88888, shadowOf(sdk).getResultCode());
	}

	@Test
	public void badParametersEndWith1002() {
		// Each call breaks one rule: a malformed trade number, an unknown card type, a bad
		// identity, an over-long holder name, a bad mobile, a card number without a card type, or
		// too short a card number for a named bank.
		assertEquals("1002", resultCode(pay("123", "1", "", null)));
		assertEquals("1002", resultCode(pay("null", "1", "", null)));
		assertEquals("1002", resultCode(pay("20261216", "2", "", null)));
		assertEquals("1002", resultCode(pay("20261216", "1", "", info(null, null, "11010519491231002A", null))));
		assertEquals("1002", resultCode(pay("20261216", "1", "", info(null, "张三李四王五赵六钱", null, null))));
		assertEquals("1002", resultCode(pay("20261216", "1", "", info(null, null, null, "2345678901"))));
		assertEquals("1002", resultCode(pay("20261216", "", "", info("6222020200112233445", null, null, null))));
		assertEquals("1002", resultCode(pay("20261216", "1", "B001", info("62220202", null, null, null))));
		// A sign request fails when it lacks its sign value or has an empty first identifier.
		assertEquals("1002", resultCode(launch(m -> DallanexQuickPay.requestSign(m, "M000001", "cust01", "1", "", null, null, 1))));
		assertEquals("1002", resultCode(launch(m -> DallanexQuickPay.requestSign(m, "", "cust01", "1", "", "sign", null, 1))));
	}

	@Test
	public void goodParametersOpenTheLoadingPage() {
		// Spaces in the card number and a lower-case x in the identity are both accepted.
		DallanexActivity sdk = pay("1234", "1", "B001", info("6222 0202 0011 2233 445", "张三", "11010519491231002x", "13800138000"));
		assertFalse(sdk.isFinishing());
		// On a valid pay launch, 104001 is the first request the gateway receives.
		assertEquals("104001", gateway.funCodes.get(0));
	}

	@Test
	public void unreachableGatewayAlertsAndEndsWith1001() {
		// Stopping the server before launch makes the init request fail to connect.
		gateway.stop();
		DallanexActivity sdk = pay("1234", "1", "", null);
		assertEquals("网络异常，请重试", dialogMessage());
		SdkHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1001", resultCode(sdk));
	}

	/**
	 * Builds payer data with only the given fields set. A null leaves its field unset.
	 */
	static UmpPayInfoBean info(String cardNo, String holder, String identity, String mobile) {
		UmpPayInfoBean info = new UmpPayInfoBean();
		info.setCardNo(cardNo);
		info.setCardHolder(holder);
		info.setIdentityCode(identity);
		info.setMobileId(mobile);
		return info;
	}
}
