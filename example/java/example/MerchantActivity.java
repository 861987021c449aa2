/*
 * Reads the launch intent's mode and passes its extras to DallanexQuickPay, which starts the SDK
 * screen for a result. When that screen finishes, onActivityResult keeps the returned intent in
 * result and prints its codes and extras. Any mode other than "sign", including a missing one,
 * takes the pay-with-bind path.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallanex.quickpay.DallanexQuickPay;
import com.dallanex.quickpay.UmpPayInfoBean;

/**
 * Example merchant screen: starts a payment (or a signing) through DallanexQuickPay and prints
 * what the SDK hands back in onActivityResult.
 */
public class MerchantActivity extends Activity {
	/**
	 * The same request code is used for both SDK calls, and onActivityResult only prints it.
	 */
	static final int REQUEST_CODE = 1;
	/**
	 * The last intent given to onActivityResult; it is null before any result arrives or when none
	 * came back.
	 */
	Intent result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		// The bean is empty: no holder, card number, id or mobile is preset, and editFlag stays
		// empty.
		UmpPayInfoBean payInfo = new UmpPayInfoBean();
		if ("sign".equals(it.getStringExtra("mode"))) {
			DallanexQuickPay.requestSign(this, it.getStringExtra("merId"), it.getStringExtra("merCustId"),
					it.getStringExtra("cardType"), it.getStringExtra("bank"), it.getStringExtra("signInfo"),
					payInfo, REQUEST_CODE);
		} else {
			DallanexQuickPay.requestPayWithBind(this, it.getStringExtra("tradeNo"), it.getStringExtra("merCustId"),
					it.getStringExtra("cardType"), it.getStringExtra("bank"), payInfo, REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		result = data;
		System.out.println("onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
		// With no data intent, only the two codes are printed.
		if (data != null) {
			System.out.println("  umpResultCode=" + data.getStringExtra("umpResultCode"));
			System.out.println("  umpResultMessage=" + data.getStringExtra("umpResultMessage"));
			System.out.println("  orderId=" + data.getStringExtra("orderId"));
		}
	}
}
