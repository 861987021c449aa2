/*
 * Shows one help entry taken from BankRegistry.items by index on a scrolling screen without the
 * bottom logo. The layout is a bold, centered title, a divider line, the body text with full-width
 * characters turned into half-width ones, and the entry's first image if it has one. The
 * three-argument constructor writes the given html into the registry's own entry object before
 * display, so later readers of that entry see the new content.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankInfo;
import com.dallanex.quickpay.bean.data.BankRegistry;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 帮助详细内容
 * 
 * @ClassName: UmpHelpDetail
 * 
 */
public class UmpHelpDetail extends UmpBaseView {

	private BankInfo helpBean;

	public UmpHelpDetail(DallanexActivity context, int index) {
		super(context, "帮助详情", true, false);
		helpBean = (BankInfo) BankRegistry.items.get(index);
	}

	/**
	 * <p>
	 * 使用指定内容的帮助详情
	 * </p>
	 * 
	 * @param context
	 * @param index
	 *            帮助条目的序号
	 * @param html
	 *            帮助内容
	 */
	public UmpHelpDetail(DallanexActivity context, int index, String html) {
		super(context, "帮助详情", true, false);
		BankInfo bankInfo = (BankInfo) BankRegistry.items.get(index);
		bankInfo.setContent(html);
		helpBean = bankInfo;
	}

	/**
	 * 全角字符转为半角字符
	 */
	public static String ToDBC(String input) {
		// The ideographic space (12288) becomes an ASCII space. Characters 65281 to 65374 shift
		// down by 65248 into 33 to 126; for example, full-width 'Ａ' (65313) becomes 'A' (65). The
		// mapping is one character for one character, so the length never changes. A null input
		// throws.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
				if (c[i] > 65280 && c[i] < 65375)
					c[i] = (char) (c[i] - 65248);
			}
		return new String(c);
		}

	@Override
	protected void bodyContent(LinearLayout bodyLayout) {
		bodyLayout.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10), 0);

		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Copies the shared static parameters, so the margins set next do not alter the
		// CustomizeLayoutParams instance used elsewhere.
		LayoutParams lp = new LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		lp.setMargins(0, DensityUtil.dip2px(context, 10), 0, 0);
		titleText.setLayoutParams(lp);
		SpannableString titleSpanStr = new SpannableString(
				helpBean.getTitle());
		titleSpanStr.setSpan(new StyleSpan(Typeface.BOLD), 0,
				helpBean.getTitle().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleSpanStr.setSpan(new ForegroundColorSpan(-11711155),
				0, helpBean.getTitle()
				.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleText.setText(titleSpanStr);
		// The unit is given as sp explicitly, so this is 18sp.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		bodyLayout.addView(titleText);

		bodyLayout.addView(getLineView("ump_line"));

		TextView contentTextView = new TextView(context);
		lp = new LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		lp.setMargins(0, DensityUtil.dip2px(context, 10), 0, 0);
		contentTextView.setLayoutParams(lp);

		SpannableString contentSpanStr = new SpannableString(ToDBC(helpBean
				.getContent()));
		// The span ends use the original content length, which matches the converted text because
		// ToDBC keeps the length unchanged.
		contentSpanStr.setSpan(new StyleSpan(Typeface.NORMAL), 0,
				helpBean.getContent().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentSpanStr.setSpan(new ForegroundColorSpan(-11711155),
				0, helpBean.getContent().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentTextView.setText(contentSpanStr);
		contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		bodyLayout.addView(contentTextView);

		// A null or empty image array adds no image; otherwise only the first name is shown.
		if (null != helpBean.getImages()
				&& helpBean.getImages().length != 0) {
			ImageView imageView = new ImageView(context);
			lp = new LayoutParams(
					CustomizeLayoutParams.layout_height_wrap);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			imageView.setLayoutParams(lp);
			imageView.setImageResource(ResourceHelper.getDrawableId(context,
					helpBean.getImages()[0]));
			bodyLayout.addView(imageView);
		}
	}
}
