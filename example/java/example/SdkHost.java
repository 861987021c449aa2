/*
 * Drives one SDK session under Robolectric. main puts the launch words into the "launch" property,
 * points the SSL trust store at GatewayServer's keystore, runs the run test through JUnit and
 * exits with 1 on any failure. run starts GatewayServer on 8080 and StatsServer on 80 and builds
 * MerchantActivity from the launch words. It then picks up the SDK activity the merchant started
 * and prints its screen. If that screen is still open, it presses back and the dialog's negative
 * button. Finally it hands the SDK result back to the merchant. settle is the shared wait that
 * lets the SDK's background requests reach the main looper between steps.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.GatewayServer;
import stubs.StatsServer;

/**
 * Runs the example merchant app under Robolectric as its Android host, against the gateway and
 * statistics stand-ins in stubs/, and prints each SDK screen it reaches and the result extras.
 * Launch values (arguments, or the property "launch"): pay TRADENO MERCUSTID [CARDTYPE] [BANK] |
 * sign MERID MERCUSTID SIGNINFO [CARDTYPE] [BANK]
 */
@RunWith(RobolectricTestRunner.class)
public class SdkHost {
	public static void main(String[] a) {
		// The test class runs in Robolectric's own class loader, so the values travel as a property.
		if (a.length > 0) System.setProperty("launch", String.join(" ", a));
		// The SDK side trusts the gateway stand-in's own key, which the build makes.
		System.setProperty("javax.net.ssl.trustStore", GatewayServer.KEYSTORE);
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		// The exit status is 0 only when the run test had no failures.
		int failures = new JUnitCore().run(SdkHost.class).getFailureCount();
		System.exit(failures == 0 ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		GatewayServer gateway = new GatewayServer(8080);
		StatsServer stats = new StatsServer(80);
		gateway.start();
		stats.start();
		// Without the property, a pay launch with a fixed trade number and merCustId cust01 is
		// used. The value is split on single spaces, so no launch value can contain a space.
		String[] args = System.getProperty("launch", "pay 20261216000001 cust01").split(" ");
		try {
			Intent launch = new Intent().putExtra("mode", args[0]);
			// The names are positional for each mode. For sign, the words after the mode go to
			// merId, merCustId, signInfo, cardType and bank in that order, which differs from the
			// order requestSign takes them in.
			String[] names = "sign".equals(args[0])
					? new String[] { "merId", "merCustId", "signInfo", "cardType", "bank" }
					: new String[] { "tradeNo", "merCustId", "cardType", "bank" };
			// The loop stops at whichever list runs out first. For example, "pay T C" sets only
			// tradeNo and merCustId, so cardType and bank read as null extras. Words beyond the
			// names are ignored.
			for (int i = 0; i < names.length && i + 1 < args.length; i++) {
				launch.putExtra(names[i], args[i + 1]);
			}
			ActivityController<MerchantActivity> merchant = Robolectric.buildActivity(MerchantActivity.class, launch).setup();
			DallanexActivity sdk = startSdk(merchant.get());
			printScreen(sdk);
			// An SDK screen that did not finish by itself is backed out: the back key is sent, the
			// screen is printed again, then the negative button of the dialog it raised is
			// clicked.
			if (!sdk.isFinishing()) {
				System.out.println("-- back key");
				sdk.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
				printScreen(sdk);
				clickDialog(DialogInterface.BUTTON_NEGATIVE);
			}
			// Runs whether the SDK finished by itself or was backed out.
			deliverResult(merchant.get(), sdk);
		} finally {
			// The servers are stopped even when a step throws, which frees ports 8080 and 80 for
			// the next run.
			gateway.stop();
			stats.stop();
		}
	}

	/** Starts the SDK activity the merchant asked for and lets its first request finish. */
	public static DallanexActivity startSdk(MerchantActivity merchant) {
		// Robolectric records startActivityForResult without launching anything, so the SDK
		// activity is built here from the intent the merchant passed.
		Intent intent = shadowOf(merchant).getNextStartedActivityForResult().intent;
		DallanexActivity sdk = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		settle();
		return sdk;
	}

	/** Hands the SDK's result back to the merchant's onActivityResult. */
	public static void deliverResult(MerchantActivity merchant, DallanexActivity sdk) {
		// Pending work is run first so the SDK's result code and result intent are final when they
		// are read.
		settle();
		// receiveResult matches this intent against the merchant's pending start for result, so
		// the intent names DallanexActivity.
		Intent request = new Intent(RuntimeEnvironment.getApplication(), DallanexActivity.class);
		shadowOf(merchant).receiveResult(request, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
	}

	/** Runs the main looper while the SDK's background requests come back. */
	public static void settle() {
		// Up to 40 rounds of idle plus a 50 ms sleep, about two seconds in all. The loop always
		// runs every round, even when no work is left.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the wait at once and skips the final idle.
				return;
			}
		}
		// A last idle runs whatever arrived during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the latest AlertDialog only while it is still showing; returns null when no dialog
	 * was shown or it was dismissed.
	 */
	public static AlertDialog latestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * Clicks a button such as DialogInterface.BUTTON_NEGATIVE, then waits for the work the click
	 * starts. A dialog must be showing, because latestDialog returns null otherwise.
	 */
	public static void clickDialog(int which) {
		latestDialog().getButton(which).performClick();
		settle();
	}

	/** The visible texts of the activity's window, in layout order. */
	public static List<String> texts(DallanexActivity sdk) {
		List<String> out = new ArrayList<String>();
		collect(sdk.getWindow().getDecorView(), out);
		return out;
	}

	/**
	 * Walks the views depth-first. A view that is not VISIBLE drops its whole subtree. A TextView
	 * with text adds its trimmed text, so text made only of spaces adds an empty string.
	 */
	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static void printScreen(DallanexActivity sdk) {
		System.out.println("-- screen: " + texts(sdk));
		AlertDialog dialog = latestDialog();
		if (dialog != null) {
			System.out.println("-- dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}
}
