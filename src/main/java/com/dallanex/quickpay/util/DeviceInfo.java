/*
 * Static readers of device facts: the Wi-Fi MAC address, the model name, the OS release string and
 * the kind of the active network. None keeps state, so each call queries the system again.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.dallanex.quickpay.DallanexActivity;

public class DeviceInfo {

	public static String getMacAddress(DallanexActivity context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service or connection gives an empty string instead of an exception.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * "wifi"、"mobile"，无网络时为""
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
			return "";
		// Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
		// mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
