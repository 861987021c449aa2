package com.dallanex.quickpay;

import android.view.View;

/** 
 * 此类:用于用户界面上的信息更新,更换页面用，实现doSomething方法
 */

public interface ViewCallback {
    // 实现此接口，完成用界面上的信息更新,更换页面用
	public void doSomething(View v);
}
