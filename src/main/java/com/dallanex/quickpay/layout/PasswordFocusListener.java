/*
 * Reacts to the password field's focus. Gaining focus hides the soft keyboard and the error tip,
 * and losing focus shows or hides the tip based on checkPassword.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.quickpay.util.AlertUtil;

/**
 * 密码焦点监听类
 */
class PasswordFocusListener implements OnFocusChangeListener
{
	final UmpPayElementsInputView outer;

	PasswordFocusListener(UmpPayElementsInputView view)
	{
		outer = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			// 此时必然没有错误提示 所以设置不可见
			AlertUtil.hideSoftInput(outer.context);
			outer.passwordTip.setVisibility(View.GONE);
		} else
		{
			// The tip's visibility on blur follows only the result of checkPassword.
			if (!outer.checkPassword())
			{
				outer.passwordTip.setVisibility(View.VISIBLE);
			} else
			{
				outer.passwordTip.setVisibility(View.GONE);
			}
		}
	}
}
