/*
 * Base class for the SDK tests. Before each test it starts GatewayServer and StatsServer on fixed
 * ports, and it launches DallanexActivity from a plain merchant Activity as a real caller would.
 * It also offers helpers that find and tap views by their text. Every helper ends with
 * SdkHost.settle, so pending requests and UI work have run before the test asserts.
 */
package com.dallanex.quickpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import example.SdkHost;
import stubs.GatewayServer;
import stubs.StatsServer;

/** Starts the SDK as a merchant app does, against the gateway and statistics stand-ins. */
public abstract class SdkTest {
	protected GatewayServer gateway;
	protected StatsServer stats;

	protected interface Launch {
		void call(Activity merchant);
	}

	@Before
	public void startServers() throws Exception {
		gateway = new GatewayServer(8080).start();
		stats = new StatsServer(80).start();
	}

	@After
	public void stopServers() {
		gateway.stop();
		stats.stop();
	}

	protected static DallanexActivity launch(Launch launch) {
		Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
		launch.call(merchant);
		// The SDK call only records the startActivityForResult Intent. Building the activity from
		// that Intent runs its real onCreate.
		Intent intent = shadowOf(merchant).getNextStartedActivityForResult().intent;
		DallanexActivity sdk = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		SdkHost.settle();
		return sdk;
	}

	protected static DallanexActivity pay(String tradeNo, String cardType, String bank, UmpPayInfoBean payInfo) {
		return launch(m -> DallanexQuickPay.requestPayWithBind(m, tradeNo, "cust01", cardType, bank, payInfo, 1));
	}

	/** The shown view whose text is the given one, after trimming. */
	protected static View byText(DallanexActivity sdk, String text) {
		return byText(sdk.getWindow().getDecorView(), text);
	}

	private static View byText(View v, String text) {
		// Hidden or gone subtrees are never searched, so text on an inactive page cannot match.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
		// The search is depth-first in child order, so the first visible match wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = byText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	protected static void click(DallanexActivity sdk, String text) {
		View v = byText(sdk, text);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		SdkHost.settle();
	}

	/** Taps the bank of that name in the picker's list. */
	protected static void clickBank(DallanexActivity sdk, String name) {
		View bank = byText(sdk, name);
		// The label sits inside a row view whose parent is the ListView.
		ListView list = (ListView) bank.getParent().getParent();
		int position = list.getPositionForView(bank);
		// A ListView holds views only for visible rows, so the child index is the position minus
		// the first visible position: position 5 with row 2 first on screen is child 3.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		SdkHost.settle();
	}

	protected static String dialogMessage() {
		AlertDialog dialog = SdkHost.latestDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	protected static String resultCode(DallanexActivity sdk) {
		// Returns null while the activity is still running, so a test can tell that no result was
		// set.
		return sdk.isFinishing() ? shadowOf(sdk).getResultIntent().getStringExtra("umpResultCode") : null;
	}
}
