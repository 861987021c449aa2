/*
 * Reacts to the cardholder-name field gaining or losing focus. It works the same way as the
 * identity listener: masked text is cleared on focus and the stored holder reset, then the tip is
 * hidden and the clear icon shown if text exists. On blur, checkName decides whether the tip
 * shows.
 */
package com.dallanex.quickpay.layout;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;

/**
 * 姓名焦点监听类
 */
class NameFocusListener implements OnFocusChangeListener
{
	final UmpPayElementsInputView outer;

	NameFocusListener(UmpPayElementsInputView view)
	{
		outer = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
		    // Text containing "*" is treated as masked, so both the field and the stored card
		    // holder are emptied before the user retypes.
		    if(outer.input_name_edit.getText().toString().contains("*")){
			    outer.input_name_edit.setText("");
			    outer.payInfoBean.getPayInfoBean().setCardHolder("");
			}
			/*************************************** 行为分析 ***************************************/
			Analytics.trackEvent(outer.context, PageNames.getPageName(UmpPayElementsInputView.class),
					"10100007", true);
			// 此时必然没有错误提示 所以设置不可见
			outer.nameTip.setVisibility(View.GONE);
			if (outer.nameTip.getVisibility() == View.GONE && outer.checkNoEmpty(outer.input_name_edit))
			{
				// 首先是在没有问题的情况下,而且edittext内容不是空字符串,出现他的清理图标
				outer.nameClear.setVisibility(View.VISIBLE);
			}
		} else
		{
			// When focus leaves, the name is validated. The tip is shown on failure and hidden
			// otherwise, and the clear icon is always hidden.
			if (!outer.checkName())
			{
				outer.nameTip.setVisibility(View.VISIBLE);
			} else
			{
				outer.nameTip.setVisibility(View.GONE);
			}
			outer.nameClear.setVisibility(View.GONE);
		}
	}
}
