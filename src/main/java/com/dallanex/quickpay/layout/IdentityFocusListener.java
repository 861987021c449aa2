/*
 * Reacts to the identity field gaining or losing focus. On gaining focus it clears masked content,
 * logs an event, hides the error tip and shows the clear icon if text remains. On losing focus it
 * validates through checkIdentity and hides the clear icon.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.util.LogUtil;

/**
 * 身份证焦点监听类
 */
class IdentityFocusListener implements OnFocusChangeListener
{
	final UmpPayElementsInputView outer;

	IdentityFocusListener(UmpPayElementsInputView view)
	{
		outer = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{

		LogUtil.log("pull", "Focuse has changed.");

		if (hasFocus)
		{
		    // Text containing "*" is masked, so the field and the stored identity code are both
		    // emptied. The user then types a complete value instead of editing the masked one.
		    if(outer.input_identity_edit.getText().toString().contains("*")){
			    outer.input_identity_edit.setText("");
			    outer.payInfoBean.getPayInfoBean().setIdentityCode("");
			}
			/*************************************** 行为分析 ***************************************/
			Analytics.trackEvent(outer.context, PageNames.getPageName(UmpPayElementsInputView.class),
					"10100009", true);
			// In touch mode the field's click is performed explicitly, so that its click handling
			// also runs when focus arrives by touch.
			if (v.isInTouchMode())
				((EditText) v).performClick();
			// 此时必然没有错误提示 所以设置不可见
			outer.identityTip.setVisibility(View.GONE);

			// The tip was just hidden, so this check comes down to whether the field has text.
			if (outer.identityTip.getVisibility() == View.GONE && outer.checkNoEmpty(outer.input_identity_edit))
			{
				// 首先是在没有问题的情况下,而且edittext内容不是空字符串,出现他的清理图标
				outer.identityClear.setVisibility(View.VISIBLE);
			}
		} else
		{
			// When focus leaves, the tip's visibility follows the result of checkIdentity. The
			// clear icon is hidden in either case.
			if (!outer.checkIdentity())
			{
				outer.identityTip.setVisibility(View.VISIBLE);
			} else
			{
				outer.identityTip.setVisibility(View.GONE);
			}
			outer.identityClear.setVisibility(View.GONE);
		}
	}
}
