/*
 * Delayed task that ends a provider's GPS updates when its timeout expires.
 */
package com.dallanex.analytics.support;

class GpsStopTask implements Runnable {
	final LocationProvider owner;

	GpsStopTask(LocationProvider owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopUpdates();
	}

}
