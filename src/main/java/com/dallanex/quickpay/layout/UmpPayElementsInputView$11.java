package com.dallanex.quickpay.layout;

import android.widget.ImageView;

class UmpPayElementsInputView$11 implements Runnable {

	final UmpPayElementsInputView view;
	final ImageView tip;

	UmpPayElementsInputView$11(UmpPayElementsInputView this$0,
			ImageView imagev1) {
		this.view = this$0;
		this.tip = imagev1;
	}

	public void run() {
		view.promptText.setText((String) tip.getTag());
		view.promptWindow.setWidth(view.mErrorHihtPopWidth);
		int[] item = new int[2];
		tip.getLocationOnScreen(item);
		if (item[0] < view.mErrorHihtPopWidth) {
			int j = (45 + item[0]);
			view.promptWindow.setWidth(j);
			view.promptWindow.showAsDropDown(tip, -item[0], 0);
		} else {
			view.promptWindow.showAsDropDown(tip,
					(-view.mErrorHihtPopWidth + 45), 0);
		}
	}
}
