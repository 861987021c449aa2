package com.dallanex.quickpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
		Intent intent = shadowOf(merchant).getNextStartedActivityForResult().intent;
		DallanexActivity sdk = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		SdkHost.settle();
		return sdk;
	}

	protected static DallanexActivity pay(String tradeNo, String cardType, String bank, UmpPayInfoBean payInfo) {
		return launch(m -> DallanexQuickPay.requestPayWithBind(m, tradeNo, "cust01", cardType, bank, payInfo, 1));
	}

	protected static String resultCode(DallanexActivity sdk) {
		return sdk.isFinishing() ? shadowOf(sdk).getResultIntent().getStringExtra("umpResultCode") : null;
	}
}
