/*
 * Wraps one ProgressDialog per activity: show swaps in a new message and displays the dialog. The
 * dialog cannot be cancelled by the back key or an outside touch, so dismiss must be called to
 * close it.
 */
package com.dallanex.quickpay.net;

import android.app.ProgressDialog;

import com.dallanex.quickpay.DallanexActivity;

/**
 * The modal loading box shown while a request runs.
 */
public class LoadingDialog
{
	private final ProgressDialog dialog;

	public LoadingDialog(DallanexActivity context)
	{
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
	}

	public void show(String message)
	{
		dialog.setMessage(message);
		dialog.show();
	}

	public void dismiss()
	{
		dialog.dismiss();
	}
}
