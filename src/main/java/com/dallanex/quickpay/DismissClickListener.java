/*
 * Handles the 取消 button of the activity's cancel dialog by cancelling the dialog, so the current
 * page stays as it was.
 */
package com.dallanex.quickpay;

import android.content.DialogInterface;

/** 
 * 此类:dialog dismiss监听事件
 */

class DismissClickListener  implements DialogInterface.OnClickListener {

	final DallanexActivity activity;
	
	DismissClickListener(DallanexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
