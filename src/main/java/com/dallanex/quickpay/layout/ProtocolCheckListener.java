/*
 * Keeps the protocol checkbox image and analytics in step with its state. Checked uses the
 * drawable id given at construction, while unchecked looks up the normal checkbox drawable by
 * name. Each change logs event 10100018 with an agree or disagree label.
 */
package com.dallanex.quickpay.layout;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 是否同意协议监听事件
 * 
 */
class ProtocolCheckListener implements OnCheckedChangeListener {

	final UmpPayElementsInputView view;
	/**
	 * Drawable shown for the checked state; the creator resolves it.
	 */
	final int drawableId;

	ProtocolCheckListener(UmpPayElementsInputView view, int drawableId) {
		this.view = view;
		this.drawableId = drawableId;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			view.checkBox.setButtonDrawable(drawableId);
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100018", "同意", false);
		} else {
			view.checkBox.setButtonDrawable(ResourceHelper.getDrawableId(
					view.context, "ump_checkbox_normal"));
			Analytics.trackEvent(view.context,
					PageNames.getPageName(UmpPayElementsInputView.class),
					"10100018", "不同意", false);
		}
	}
}
