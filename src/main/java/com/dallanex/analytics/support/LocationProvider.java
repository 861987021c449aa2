/*
 * Finds the device location in several ways and reports it through a LocationCallback rather than
 * a return value. The constructor records granted permissions in the permissions map once, and
 * requestLocation tests that map. GPS updates, when enabled and permitted, go to GpsListener and
 * are cut off after gpsTimeout by GpsStopTask. Then, unless no network is available, it reports
 * either up to ten Wi-Fi BSSIDs or the serving GSM or CDMA cell as JSON. One request can therefore
 * produce a network result immediately and a GPS result later. Result codes are 1 GPS, 2 cell, 3
 * Wi-Fi, 4 IP only and -1 no network.
 */
package com.dallanex.analytics.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider {
	// 获取GPS的监听器
	private LocationListener locationListener;
	// 内部系统定位管理器, 使用GPS或者网络去定位
	private LocationManager locationManager;
	/**
	 * Cleared at the start of each requestLocation and set by GpsListener when a fix arrives.
	 */
	boolean locationFound = false;
	/**
	 * Milliseconds between starting GPS and GpsStopTask removing the listener; 25000 gives a fix
	 * 25 seconds.
	 */
	private int gpsTimeout = 25000;
	/** Runs the pending GpsStopTask; a new request replaces it, so an earlier one can't cut it short. */
	private final Handler gpsStopHandler = new Handler(Looper.getMainLooper());

	public int lastStatus = -1;
	/**
	 * The cell branches overwrite mcc and mnc on each request that reaches them.
	 */
	private String mcc = null;
	private String mnc = null;
	Context context = null;
	/**
	 * A permission that is present maps to "true" and an absent one reads as null; requestLocation
	 * treats a non-null get as granted.
	 */
	public Map permissions = null;
	TelephonyManager telephonyManager = null;
	LocationCallback listener = null;

	public LocationProvider(Context context) {
		this.context = context;
		// One listener instance is reused, so removeUpdates in stopUpdates removes the same object
		// that requestLocationUpdates registered.
		locationListener = new GpsListener(this);

		permissions = new HashMap<String, String>();

		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Permissions are read only here, so a permission granted after construction is not seen
		// until a new LocationProvider is built.
		checkPermissions();
		Log.d("LocationManager", permissions.size() + "");
	}

	/**
	 * The Binder calling ids are this process's own ids when no binder call is in progress. An
	 * exception in the first location check also skips the second, but not the Wi-Fi or
	 * network-state checks.
	 */
	private void checkPermissions() {
		try {
			if (PackageManager.PERMISSION_GRANTED == context.checkPermission(
					Manifest.permission.ACCESS_FINE_LOCATION,
					Binder.getCallingPid(), Binder.getCallingUid())) {
				permissions.put(Manifest.permission.ACCESS_FINE_LOCATION,
						"true");
			}

			if (PackageManager.PERMISSION_GRANTED == context.checkPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Binder.getCallingPid(), Binder.getCallingUid())) {
				permissions.put(Manifest.permission.ACCESS_COARSE_LOCATION,
						"true");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (PackageManager.PERMISSION_GRANTED == context.checkPermission(
				Manifest.permission.ACCESS_WIFI_STATE, Binder.getCallingPid(),
				Binder.getCallingUid())) {
			permissions.put(Manifest.permission.ACCESS_WIFI_STATE, "true");
		}

		if (PackageManager.PERMISSION_GRANTED == context.checkPermission(
				Manifest.permission.ACCESS_NETWORK_STATE,
				Binder.getCallingPid(), Binder.getCallingUid())) {
			permissions.put(Manifest.permission.ACCESS_NETWORK_STATE, "true");
		}
	}

	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	/**
	 * Runs after a fix from GpsListener and on timeout from GpsStopTask, so one request can call
	 * it twice.
	 */
	public void stopUpdates() {
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Network results are delivered before this returns, while a GPS result arrives later on
	 * GpsListener. Example: Wi-Fi connected, Wi-Fi-state permission held and three scan results
	 * give onLocationResult(true, 3, "{"wifimacs":[b1,b2,b3]}").
	 */
	public void requestLocation() {
		// Reset so that a fix from an earlier request cannot suppress the network branches of this
		// one.
		locationFound = false;
		if (listener == null) {
			Utils.logMessage("LocationManager", "listener is null");
			return;
		}
		// 尝试使用系统GPS定位。但需要用户授权
		Utils.logMessage("LocationManager", "开始定位GPS");
		// GPS needs both an enabled provider and fine-location permission; either way execution
		// falls through to the network methods below.
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			if (null != permissions
					.get(Manifest.permission.ACCESS_FINE_LOCATION)) { // 如果已经得到用户授权
				// Sets a minimum of 3000 ms and 1 m between updates. Without a Looper argument the
				// calling thread must have a Looper, which delivers the callbacks.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 3000, 1, locationListener);
				// 延迟停止
				gpsStopHandler.removeCallbacksAndMessages(null);
				// Fires on the main looper after gpsTimeout ms whether or not a fix has arrived.
				gpsStopHandler.postDelayed(new GpsStopTask(this), gpsTimeout);
			}
		}

		Utils.logMessage("LocationManager", "没有使用GPS");

		// With no network the callback gets (false, -1, null) and neither Wi-Fi nor cell data is
		// tried, though a GPS started above can still report later.
		if (Utils.hasNetwork(context) == false) {// 如果网络不可用
			Utils.logMessage("LocationManager", "当前网络不可用");
			listener.onLocationResult(false, -1, null);
			return;
		}

		// Wi-Fi is preferred when its state permission is held and it is connected. Otherwise the
		// cell branch needs network-state and fine-location permission. When neither applies, no
		// network result is sent.
		if ((null != permissions
				.get(Manifest.permission.ACCESS_WIFI_STATE))
				&& Utils.isWifiConnected(context) && !locationFound) {
			Utils.logMessage("LocationManager", "使用的是wifi网络环境");
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			List<ScanResult> scanResults = wifiManager.getScanResults();
			JSONObject obj = null;
			// An empty scan list reports (false, 3, …) and does not fall back to the cell branch,
			// because that branch is this if's else.
			if (scanResults.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				int i = 0;
				// 最多取前10个路由的mac
				for (ScanResult scanResult : scanResults) {
					// i is tested before it is incremented, so values 0 to 9 add BSSIDs and the
					// eleventh entry breaks out; only the first ten in scan order are kept.
					if (i++ >= 10)
						break;
					jsonArray.put(scanResult.BSSID);
				}
				// The log lists every scan result, not just the ten that were sent.
				Utils.logMessage("LocationManager",
						"路由macs：" + Arrays.toString(scanResults.toArray()));
				obj = new JSONObject();
				try {
					obj.put("wifimacs", jsonArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 调用listener.onLocationResult
				listener.onLocationResult(true, 3, obj.toString());
				return;
			} else {
				listener.onLocationResult(false, 3, "wifi macs is null");
			}
		} else if ((null != permissions
				.get(Manifest.permission.ACCESS_NETWORK_STATE))
				&& (null != permissions
						.get(Manifest.permission.ACCESS_FINE_LOCATION))
				&& !locationFound) { // 如果用户已经授权,可以读取当前基站信息
			Utils.logMessage("LocationManager", "使用的是3G/2G网络环境");
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			int type = telephonyManager.getNetworkType();
			// Only GPRS, EDGE and HSDPA count as GSM here; other types outside the CDMA list below
			// report "unknow network type".
			if (type == TelephonyManager.NETWORK_TYPE_GPRS
					|| type == TelephonyManager.NETWORK_TYPE_EDGE
					|| type == TelephonyManager.NETWORK_TYPE_HSDPA) {
				Utils.logMessage("LocationManager", "网络类型GSM");
				GsmCellLocation gcl = (GsmCellLocation) telephonyManager
						.getCellLocation();
				if (gcl != null) {// 如果获取得到
					JSONObject obj = new JSONObject();
					int lac = gcl.getLac();
					// The operator string is split by position. For example "12345" gives mcc
					// "123" and mnc "45", and only two mnc digits are kept.
					mcc = telephonyManager.getNetworkOperator().substring(0, 3);
					mnc = telephonyManager.getNetworkOperator()
							.substring(3, 5);
					int cid = gcl.getCid();
					try {
						obj.put("radioType", "gsm");
						obj.put("cid", cid);
						obj.put("mnc", mnc);
						obj.put("mcc", mcc);
						obj.put("lac", lac);
						// org.json drops a key whose value is null, so a null IP leaves "ip" out
						// of the JSON.
						obj.put("ip", getLocalIp());
						listener.onLocationResult(true, 2, obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						listener.onLocationResult(false, 2, "gsm json 异常");
					}
				} else {
					Log.e("LocationManager", "GsmCellLocation is null!!!");
					// Without a cell location the result falls back to code 4 with only the local
					// IP.
					String ip = getLocalIp();
					if (ip != null) {
						listener.onLocationResult(true, 4, ip);
					} else {
						listener.onLocationResult(false, 4, "ip is null");
					}
				}
			} else if (type == TelephonyManager.NETWORK_TYPE_CDMA
					|| type == TelephonyManager.NETWORK_TYPE_1xRTT
					|| type == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| type == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				Utils.logMessage("LocationManager", "网络类型CDMA");
				// Any exception on the CDMA path is only logged, and no callback is made for this
				// request.
				try {
					CdmaCellLocation cdmaClocation = (CdmaCellLocation) telephonyManager
							.getCellLocation();
					if (cdmaClocation != null) {
						JSONObject obj = new JSONObject();
						int nid = cdmaClocation.getNetworkId();
						mcc = telephonyManager.getNetworkOperator().substring(
								0, 3);
						// CDMA reuses the GSM JSON keys: the system id goes in mnc, the base
						// station id in cid and the network id in lac.
						mnc = String.valueOf(cdmaClocation.getSystemId());
						int cid = cdmaClocation.getBaseStationId();
						try {
							obj.put("radioType", "cdma");
							obj.put("cid", cid);
							obj.put("mnc", mnc);
							obj.put("mcc", mcc);
							obj.put("lac", nid);
							obj.put("ip", getLocalIp());
							listener.onLocationResult(true, 2, obj.toString());
						} catch (JSONException e) {
							e.printStackTrace();
							listener.onLocationResult(false, 2,
									"cdma json 异常");
						}
					} else {
						Log.e("LocationManager", "CdmaCellLocation is null!!!");
						String ip = getLocalIp();
						if (ip != null) {
							listener.onLocationResult(true, 4, ip);
						} else {
							listener.onLocationResult(false, 4, null);
						}
					}
				} catch (Exception e) {
					Utils.logMessage("LocationManager",
							"网络类型CDMA SDK1.5 暂不支持CDMA");
				}
			} else {
				// A network type in neither list reports failure with the cell code 2.
				listener.onLocationResult(false, 2, "unknow network type");
			}

		}
	}

	/**
	 * 返回第一个非回环地址的内网ip
	 */
	public String getLocalIp() {
		// Walks interfaces and their addresses in enumeration order and returns the first
		// non-loopback address, which may be IPv6. It returns null when there is none or a
		// SocketException occurs.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}

		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}
}
