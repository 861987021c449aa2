/*
 * Concrete subclass with no behaviour of its own; both constructors pass straight to UmpBaseBtn so
 * that it can be created.
 */
package com.dallanex.quickpay.layout.drawable;

import android.content.Context;

/**
 * 简单的按钮
 */
public class UmpSimpleBtn extends UmpBaseBtn {

	public UmpSimpleBtn(Context context, int intcolor, int intcolorSelected,
			int deactive) {
		super(context, intcolor, intcolorSelected, deactive);
		
	}
	
	public UmpSimpleBtn(Context context, String unpressed, String pressed) {
		super(context, unpressed, pressed);
		
	}
}
