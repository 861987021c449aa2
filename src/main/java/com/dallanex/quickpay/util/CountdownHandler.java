/*
 * Applies each tick from CountdownRunnable to the owner's buttons on the handler's looper thread
 * and records the value in remaining.
 */
package com.dallanex.quickpay.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Iterator;

class CountdownHandler extends Handler {

	private final ButtonCountdown owner;

	CountdownHandler(ButtonCountdown owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		int second = msg.arg1;
		Iterator iter = owner.buttons.iterator();
		Button bt;
		owner.remaining = msg.arg1;
		while (iter.hasNext()) {
			bt = (Button) iter.next();
			if (bt == null) {
				continue;
			}
			// Zero ends the countdown: running is cleared so start works again, and each button is
			// re-enabled with its fixed label.
			if (second == 0) {
				owner.running = false;
				owner.thread = null;
				bt.setEnabled(true);
				bt.setText(" \u83b7   \u53d6 ");
				bt.clearFocus();
			} else {
				bt.setText(second + "");
				if (bt.isEnabled()) {
					bt.setEnabled(false);
				}
			}
		}
	}
}
