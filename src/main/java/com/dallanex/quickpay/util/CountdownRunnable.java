/*
 * Sends duration, duration-1 and so on down to 0 to the handler, one value per second; with 60
 * that is 61 messages.
 */
package com.dallanex.quickpay.util;

import android.os.Message;

class CountdownRunnable implements Runnable {

	private final ButtonCountdown owner;

	CountdownRunnable(ButtonCountdown owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int second = owner.duration;
		// The loop also stops early once running is false.
		for (; second >= 0 && owner.running; second--) {
			Message message = owner.handler.obtainMessage();
			message.arg1 = second;
			owner.handler.sendMessage(message);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
