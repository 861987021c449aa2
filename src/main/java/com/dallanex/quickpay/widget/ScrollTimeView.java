/*
 * A plain View that has only the context constructor and adds no drawing or behaviour.
 */
package com.dallanex.quickpay.widget;

import android.content.Context;
import android.view.View;

public class ScrollTimeView extends View {

	public ScrollTimeView(Context context) {
		super(context);
	}
}
