/*
 * Tests of SDK start-up against GatewayServer. The init reply decides whether the bank picker
 * opens, the card input page opens, or an alert ends the flow. Each test configures the gateway
 * before calling pay, because the init request is sent while the activity starts.
 */
package com.dallanex.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.dallanex.quickpay.layout.UmpPayElementsInputView;
import com.dallanex.quickpay.util.ConfigStore;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends SdkTest {

	@Test
	public void bankPickerListsHotBanksThenSortKeyGroupsAndOpensTheInputPage() {
		DallanexActivity sdk = pay("20261216", "", "", new UmpPayInfoBean());
		// The card-type tabs come first, then a heading group of banks, then each sortKey letter
		// as a header followed by its banks.
		assertEquals(Arrays.asList("信用卡", "借记卡", "热门银行", "中国工商银行", "招商银行", "G", "广发银行", "P", "平安银行"),
				SdkHost.texts(sdk));

		click(sdk, "借记卡");
		List<String> debit = SdkHost.texts(sdk);
		assertTrue(debit.toString(), debit.containsAll(Arrays.asList("中国农业银行", "中国建设银行", "H", "华夏银行")));
		// Switching to the debit tab replaces the list, so a bank offered only for credit
		// disappears.
		assertFalse(debit.contains("招商银行"));

		clickBank(sdk, "华夏银行");
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpPayElementsInputView);
		assertTrue(SdkHost.texts(sdk).toString(), String.join("", SdkHost.texts(sdk)).contains("华夏银行"));
	}

	@Test
	public void singleBankAnswerOpensTheInputPageDirectly() {
		gateway.setInitBankName("中国工商银行");
		// When the reply names one bank and card type 1 is passed, the picker is skipped.
		DallanexActivity sdk = pay("20261216", "1", "B001", new UmpPayInfoBean());
		assertTrue(sdk.getViewSwitcher().getCurrentView() instanceof UmpPayElementsInputView);
		assertTrue(SdkHost.texts(sdk).toString(), SdkHost.texts(sdk).contains("中国工商银行信用卡"));
	}

	@Test
	public void malformedAnswerAlertsAndEndsWith1001() {
		gateway.setInitMalformed(true);
		DallanexActivity sdk = pay("20261216", "", "", new UmpPayInfoBean());
		assertEquals("数据解析异常，请重试。", dialogMessage());
		SdkHost.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The alert has to be dismissed before the activity finishes with 1001.
		assertEquals("1001", resultCode(sdk));
	}

	@Test
	public void terminalMismatchClearsTheStoredTerminalId() {
		ConfigStore config = new ConfigStore(RuntimeEnvironment.getApplication());
		config.putConfig("terminalId", "T0000000001");
		// This result code makes the SDK clear the saved terminal id as well as alert.
		gateway.setInitResultCode("00040008");
		pay("20261216", "", "", new UmpPayInfoBean());
		assertNotNull(dialogMessage());
		assertEquals("", config.getConfig("terminalId"));
	}
}
