/*
 * Turns GPS updates for a LocationProvider into a result on that provider's callback. On a fix it
 * sets the owner's locationFound flag, reports success with code 1 and a "lat:… lon:…" string,
 * then stops updates. Status and provider changes are only logged. The owner's requestLocation
 * registers this listener only after checking that its callback is non-null.
 */
package com.dallanex.analytics.support;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class GpsListener implements LocationListener {
	final LocationProvider owner;

	GpsListener(LocationProvider owner) {
		this.owner = owner;
	}

	// 当GPS定位改变时调用方法
	public void onLocationChanged(Location loc) {
		Utils.logMessage("LocationManager", "Gps定位成功");
		// Set before the callback runs; requestLocation skips its Wi-Fi and cell branches while
		// this is true.
		owner.locationFound = true;
		owner.listener.onLocationResult(true, 1,
				"lat:" + loc.getLatitude() + " lon:" + loc.getLongitude());
		// Removes this listener, so one fix ends the request before GpsStopTask's timeout; that
		// task then calls stopUpdates a second time.
		owner.stopUpdates();
		// 输出时间，精确到毫秒
		Utils.logMessage("LocationManager", "时间：" + loc.getTime());
		// 经度
		Utils.logMessage("LocationManager", "经度：" + loc.getLongitude());
		// 纬度
		Utils.logMessage("LocationManager", "纬度：" + loc.getLatitude());
		// 海拔
		Utils.logMessage("LocationManager", "海拔：" + loc.getAltitude());
		return;
	}

	// 当GPS可用状态改变时调用此方法
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// The status constants are fully qualified because this package's own LocationProvider
		// class hides the framework class of the same simple name.
		switch (status) {
		case android.location.LocationProvider.OUT_OF_SERVICE:
			Utils.logMessage("LocationManager", "当前GPS状态为服务区外状态");
			break;
		case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:
			Utils.logMessage("LocationManager", "当前GPS状态为暂停服务状态");
			break;
		case android.location.LocationProvider.AVAILABLE:
			Utils.logMessage("LocationManager", "当前GPS状态为可见状态");
			break;
		default:
			break;
		}
	}

	// GPS开启状态时调用此方法
	public void onProviderEnabled(String provider) {
		Utils.logMessage("LocationManager", "onProviderEnabled");
	}

	// GPS关闭状态时调用此方法
	public void onProviderDisabled(String provider) {
		Utils.logMessage("LocationManager", "onProviderDisabled");
	}
}
