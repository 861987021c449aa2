/*
 * Callback run once a page switch finishes; it receives the outgoing and the incoming views.
 */
package com.dallanex.quickpay.layout;

import android.view.View;

/**
 * 页面切换完成后回调
 */
public interface FadeInAndOutAnimationSwitchCallback {

	void onSwitchComplete(View start, View end);
}
