/*
 * Shows the tip's text, which is held in the tip's tag, in the shared prompt popup below the tip
 * icon.
 */
package com.dallanex.quickpay.layout;

import android.widget.ImageView;

class ShowTipRunnable implements Runnable {

	final UmpPayElementsInputView view;
	final ImageView tip;

	ShowTipRunnable(UmpPayElementsInputView view,
			ImageView tip) {
		this.view = view;
		this.tip = tip;
	}

	public void run() {
		view.promptText.setText((String) tip.getTag());
		view.promptWindow.setWidth(view.mErrorHihtPopWidth);
		int[] item = new int[2];
		tip.getLocationOnScreen(item);
		// Near the left edge, the popup shrinks to 45 px plus the icon's x and shifts left to the
		// screen edge. For example, with x = 100 and a wider popup, the width becomes 145 and the
		// offset -100.
		if (item[0] < view.mErrorHihtPopWidth) {
			view.promptWindow.setWidth(45 + item[0]);
			view.promptWindow.showAsDropDown(tip, -item[0], 0);
		} else {
			view.promptWindow.showAsDropDown(tip,
					(-view.mErrorHihtPopWidth + 45), 0);
		}
	}
}
