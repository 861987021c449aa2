/*
 * Abstract LinearLayout base for the payment screens. The constructors cache the screen width,
 * density and orientation from the activity. getView() then builds the screen: an optional title
 * from bodyTitle(), the subclass's views from bodyContent(), an optional bottom logo, and an
 * optional ScrollView wrapper, all added as children of this view. The remaining methods are
 * factories for styled labels, inputs, buttons, links and divider lines. Static helpers return a
 * fresh LinearLayout or RelativeLayout parameter object on each call. Each call to getView() adds
 * a new tree to this view, so it is called once after construction.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.InitEntity;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;
import com.dallanex.quickpay.layout.drawable.Ump_btn;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

/**
 *所有activity界面的基类；
 */
public abstract class UmpBaseView extends LinearLayout {

	/**
	 * Hosting activity: every factory method creates its views with it, and getInitEntity reads
	 * its session field.
	 */
	protected DallanexActivity context;
	/**
	 * Display density factor from DisplayMetrics, set only in the constructors.
	 */
	protected float density;
	protected View orderInfoView = null;

	protected boolean DEBUG = false;

	public int ump_body_linearlayout_id = 2097154;// 上半部分容器；
	public int base_openorder_btn_id = 2097155;// 产看订单；

	protected String cardType;
	protected String payType;
	protected String payTypeName;

	private PopupWindow orderDetilPopup;

	/**
	 * When true, getView puts the whole body inside a ScrollView.
	 */
	private boolean isScroll;
	/**
	 * When true, getView puts the title and content in an inner layout with weight 1 and appends
	 * the logo under it.
	 */
	private boolean isAddBottom;// 是否增加底部标识条；

	/**
	 * Set only by the four-argument constructor; the one-argument constructor leaves it empty.
	 */
	private String headerTitle = "";
	public String getHeaderTitle() {
		return headerTitle;
	}

	/**
	 * Pixel width of the default display, read only in the constructors, so it keeps the value
	 * from construction time.
	 */
	protected int screenWidth;
	protected int currentScreenOrientation; // 获取屏幕方向

	/**
	 * Returns the activity's own session object, not a copy, so changes made through it are
	 * visible to the activity.
	 */
	protected InitEntity getInitEntity() {
		return context.session;
	}
	public int getCurrentScreenOrientation() {
		return currentScreenOrientation;
	}

	/**
	 * Stores the title and the two layout flags that getView reads later. The view itself takes
	 * FILL_PARENT in both directions.
	 */
	public UmpBaseView(DallanexActivity context, String title,
                       boolean isScroll, boolean isAddBottom) {
		super(context);
		this.context = context;
		this.setLayoutParams(linParamsFF());
		this.isScroll = isScroll;
		this.isAddBottom = isAddBottom;
		this.headerTitle = title;
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		density = dm.density;

		// A Configuration orientation constant such as ORIENTATION_PORTRAIT or
		// ORIENTATION_LANDSCAPE.
		currentScreenOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * Leaves isScroll and isAddBottom false, so getView adds the body directly, with no scroll
	 * wrapper and no logo.
	 */
	public UmpBaseView(DallanexActivity context) {
		super(context);
		this.context = context;
		this.setLayoutParams(linParamsFF());
		screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		currentScreenOrientation = getResources().getConfiguration().orientation;
	}

	/**
	 * Builds the content tree from bodyTitle, bodyContent and the two flags, adds it to this view
	 * and returns this for chaining.
	 */
	public UmpBaseView getView() {
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundColor(Color.rgb(0xec, 0xef, 0xf2));

		// The inner layout has weight 1, so it takes any leftover height in the vertical
		// bodyLayout and keeps the logo at the bottom when content is short.
		if (isAddBottom) {
			LinearLayout bodyLay = new LinearLayout(context);
			bodyLay.setOrientation(LinearLayout.VERTICAL);
			bodyLay.setBackgroundColor(Color.rgb(0xec, 0xef, 0xf2));

			// The title is added before bodyContent runs, so it always sits above the subclass
			// views.
			if (bodyTitle() != null) {
				bodyLay.addView(title(bodyTitle()));
			}
			bodyContent(bodyLay);
			LinearLayout.LayoutParams lp2 = linParamsFW();
			lp2.weight = 1;
			bodyLayout.addView(bodyLay, lp2);

			bodyLayout.addView(getBottomLogoView());

		} else {
			if (bodyTitle() != null) {
				bodyLayout.addView(title(bodyTitle()));
			}
			bodyContent(bodyLayout);
		}
		if (isScroll) {
			ScrollView sv = new ScrollView(context);
			// fillViewport stretches bodyLayout to at least the viewport height; without it the
			// weight-1 inner layout gets no leftover space and the logo rides up under the
			// content.
			sv.setFillViewport(true);
			// ScrollView is a FrameLayout, so its child takes FrameLayout parameters.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			sv.addView(bodyLayout, lp);
			addView(sv, linParamsFF());
		} else {
			addView(bodyLayout, linParamsFF());
		}
		return this;
	}

	/**
	 * 获取标题
	 */
	protected String bodyTitle() {
		// Default null means getView adds no title; subclasses override to supply one.
		return null;
	}

	/**
	 * Subclasses add their views to the given vertical layout; getView calls this once per build,
	 * after any title.
	 */
	protected abstract void bodyContent(LinearLayout bodyLayout);

	/**
	 * Empty hook; nothing in this class reacts to the orientation passed in.
	 */
	public void screenChangeRefreshView(int currentOrientation) {
	}

	/**
	 * 获取底部的logo
	 */
	public View getBottomLogoView() {
		// The logo drawable is found by resource name and centered, with 17dip top and 10dip
		// bottom margins converted to pixels by dip2px.
		ImageView logo = new ImageView(context);
		logo.setBackgroundResource(ResourceHelper.getDrawableId(context,
				"ump_bottom_logo"));
		LayoutParams lp = linParamsWW();
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.setMargins(0, DensityUtil.dip2px(context, 17), 0,
				DensityUtil.dip2px(context, 10));
		logo.setLayoutParams(lp);
		return logo;
	}

	/**
	 * 订单信息界面--一行：png： 背景图片名称 String labText： 文字提示信息 String labTextSmall：
	 * 图标名称 String text：文字显示 int textColor：文字的字体颜色；
	 */
	public LinearLayout orderLableView(String png, String labText,
			String labTextSmall, String text, int textColor) {
		// One row: a background drawable named by png, an icon only when labTextSmall is non-null,
		// then the label and value texts. Each child has a 10dip left margin and 3dip top and
		// bottom margins.
		LinearLayout llLabel = new LinearLayout(context);
		llLabel.setBackgroundResource(ResourceHelper.getDrawableId(context, png));
		llLabel.setGravity(Gravity.CENTER_VERTICAL);

		if (labTextSmall != null) {
			ImageView icon = new ImageView(context);
			LayoutParams lp = linParamsWW();
			lp.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3));
			icon.setLayoutParams(lp);
			icon.setImageResource(ResourceHelper.getDrawableId(context,
					labTextSmall));
			llLabel.addView(icon);
		}

		TextView lableTitle = new TextView(context);
		// Every label TextView built here gets this same fixed id, whichever row it belongs to.
		lableTitle.setId(2386054);
		LayoutParams lp = linParamsWW();
		lp.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3));
		lableTitle.setLayoutParams(lp);
		lableTitle.setText(labText);
		lableTitle.setTextSize(15);
		lableTitle.setTextColor(ColorValues.Dallanex_color_content);
		
		TextView lableInfo = new TextView(context);
		lp = linParamsWW();
		lp.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3));
		lableInfo.setLayoutParams(lp);
		lableInfo.setText(text);
		lableInfo.setTextSize(15);
		lableInfo.setTextColor(textColor);

		llLabel.addView(lableTitle);
		llLabel.addView(lableInfo);
		return llLabel;
	}

	/**
	 * Shortcut with no icon and the default content color.
	 */
	public View orderLableView(String labeText, String lableInfo) {
		return orderLableView("", labeText, null, lableInfo,
				ColorValues.Dallanex_color_content);
	}

	public View orderLableView(String png, String labeText, String labTextSmall,
			String lableInfo) {
		return orderLableView(png, labeText, labTextSmall, lableInfo,
				ColorValues.Dallanex_color_content);
	}

	/**
	 * 输入框，默认 带背景；
	 *
	 * @param text
	 *            提示语
	 * @param id
	 *            输入框的id
	 * @param width
	 *            0 为填满宽度，1 为包裹内容，其他为指定宽度
	 * @return EditText
	 */
	public EditText input(String text, int id,
			int width) {
		// width selects the layout: 0 fills the parent, 1 wraps content, and any other value is a
		// pixel width. For example, 300 gives a 300 px wide, wrap-height field. A literal 1 px
		// width therefore cannot be requested.
		EditText input = new EditText(context);
		if (width == 0) {
			input.setLayoutParams(linParamsFW());
		} else if (width == 1) {
			input.setLayoutParams(linParamsWW());
		} else {
			input.setLayoutParams(linParamsZW(width));
		}
		input.setId(id);
		input.setHint(text);
		input.setHintTextColor(ColorValues.Dallanex_color_text_hint);
		input.setSingleLine(true);
		// TextView.setTextSize(float) uses sp, so this is about 17.3sp.
		input.setTextSize(17.333334f);
		input.setTextColor(ColorValues.Dallanex_color_lable);

		/**
		 * 设置输入框的背景样式；
		 * */
		UmpSimpleBtn inputBackground = new UmpSimpleBtn(context, "ump_edit_bg_normal",
				"ump_edit_bg_focus");
		// The background comes from UmpSimpleBtn, built from the normal and focused drawable names
		// above.
		input.setBackgroundDrawable(inputBackground.getBtn());

		return input;

	}

	public EditText input(String text, int id) {
		return input(text, id, 0);

	}

	/**
	 * Input with no hint and no id, sized by the same width rule as input(text, id, width).
	 */
	public EditText input(int width) {
		// View.NO_ID: the field gets no id.
		return input("", View.NO_ID, width);
	}

	/**
	 * Full-width input with no hint and no id.
	 */
	public EditText input() {
		return input(0);
	}

	/**
	 * Single-line, non-clickable, non-focusable text with 3dip padding on every side; font is in
	 * sp.
	 */
	public TextView lable(String labeText, int textColor, int font) {
		TextView lableTitle = new TextView(context);
		lableTitle.setSingleLine(true);
		lableTitle.setClickable(false);
		lableTitle.setFocusable(false);
		LayoutParams lp = linParamsWW();
		lableTitle.setPadding(DensityUtil.dip2px(context, 3),
				DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3),
				DensityUtil.dip2px(context, 3));
		lableTitle.setLayoutParams(lp);
		lableTitle.setText(labeText);
		lableTitle.setTextSize(font);
		lableTitle.setTextColor(textColor);
		return lableTitle;

	}

	/**
	 * Makes one range of str a colored clickable link. For example, str "Read the terms" with
	 * linkStart 9 and linkEnd 14 makes "terms" the link.
	 */
	public TextView lable(String str, int textSize, final int linkStart,
			final int linkEnd, final View.OnClickListener listener) {

		// linkStart and linkEnd are character offsets into str. They must satisfy 0
		// <= linkStart <= linkEnd <= str.length(), or setSpan throws.
		SpannableString string = new SpannableString(str);
		string.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// The listener is not null-checked, so a null listener throws when the link is
				// tapped.
				listener.onClick(widget);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// The super call applies the default link styling, then the color is replaced with
				// the app's link color.
				super.updateDrawState(ds);
				ds.setColor(ColorValues.Dallanex_color_link);
			}

		}, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView textView;
		LayoutParams lp;
		textView = new TextView(context);

		lp = linParamsWW();
		textView.setPadding(DensityUtil.dip2px(context, 3),
				DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3),
				DensityUtil.dip2px(context, 3));
		textView.setLayoutParams(lp);
		textView.setText(string);
		textView.setTextSize(textSize);
		// Adds 7 pixels between lines, with a multiplier of 1.
		textView.setLineSpacing((float) 7.0, (float) 1);

		textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// Without LinkMovementMethod the ClickableSpan would never receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		return textView;
	}

	/**
	 * Shows an already styled Spanned as is, with no padding and no movement method, so any
	 * ClickableSpan in it gets no taps.
	 */
	public TextView lable(Spanned str, int textSize) {
		TextView textView;
		LayoutParams lp;
		textView = new TextView(context);
		lp = linParamsWW();
		textView.setLayoutParams(lp);
		textView.setText(str);
		textView.setTextSize(textSize);
		return textView;
	}

	/**
	 * Underlined text using RelativeLayout parameters with no rules; the id is set so siblings can
	 * be positioned against it.
	 */
	public TextView link(int id, String labeText, int textColor, int font) {
		TextView lableTitle = new TextView(context);
		RelativeLayout.LayoutParams lp = relaParamsWW();
		lableTitle.setLayoutParams(lp);
		lableTitle.setText(labeText);
		lableTitle.getPaint().setUnderlineText(true);
		lableTitle.setTextColor(textColor);
		lableTitle.setTextSize(font);
		lableTitle.setId(id);
		return lableTitle;
	}

	/**
	 * Defaults to aligning with the parent's left edge.
	 */
	protected TextView hyperLink(String labeText, View.OnClickListener listener) {
		return hyperLink(labeText, new int[] { RelativeLayout.ALIGN_PARENT_LEFT },
				listener);
	}

	/**
	 * Each entry is added with addRule(int), e.g. {ALIGN_PARENT_RIGHT, CENTER_VERTICAL}; rules
	 * that need an anchor id cannot be passed this way. The whole view is clickable, not only the
	 * text.
	 */
	protected TextView hyperLink(String labeText, int[] rules,
			View.OnClickListener listener) {
		TextView lableTitle = new TextView(context);
		RelativeLayout.LayoutParams lp = relaParamsWW();
		for (int i : rules) {
			lp.addRule(i);
		}
		lableTitle.setLayoutParams(lp);
		lableTitle.setText(labeText);
		lableTitle.getPaint().setUnderlineText(true);
		lableTitle.setTextColor(ColorValues.Dallanex_color_link);
		lableTitle.setTextSize(12);
		lableTitle.setOnClickListener(listener);
		return lableTitle;
	}

	/**
	 * btnWidth 0 fills the parent width; any other value is a pixel width. There are 7dip margins
	 * above and below, and the background comes from Ump_btn.
	 */
	public View button(int id, String text, int btnWidth) {
		Button btn = new Button(context);
		LayoutParams lp;
		if (btnWidth == 0) {
			lp = linParamsFW();
		} else {
			lp = linParamsZW(btnWidth);
		}
		lp.setMargins(0, DensityUtil.dip2px(context, 7), 0,
				DensityUtil.dip2px(context, 7));
		btn.setLayoutParams(lp);
		Ump_btn btn_style = new Ump_btn(context);
		btn.setBackgroundDrawable(btn_style.getUmp_btn());
		btn.setText(text);
		btn.setTextColor(ColorValues.Dallanex_color_btn);
		btn.setTextSize(16);
		btn.setId(id);
		return btn;
	}

	/**
	 * Section heading with 8dip top and 3dip bottom padding, in 16sp title color.
	 */
	public View title(String title) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(linParamsWW());
		tv.setPadding(0, DensityUtil.dip2px(context, 8), 0,
				DensityUtil.dip2px(context, 3));

		tv.setText(title);
		tv.setTextColor(ColorValues.Dallanex_color_title);
		tv.setTextSize(16);
		return tv;
	}

	/**
	 * Same width rule as button, but with RelativeLayout parameters and no margins. Zero padding
	 * gives the bold 15sp text the full button area.
	 */
	public View smsButton(int id, String text, int btnWidth) {
		Button btn = new Button(context);
		RelativeLayout.LayoutParams lp;
		if (btnWidth == 0) {
			lp = relaParamsFW();
		} else {
			lp = relaParamsZW(btnWidth);
		}
		btn.setLayoutParams(lp);
		btn.setPadding(0, 0, 0, 0);

		Ump_btn btn_style = new Ump_btn(context);
		btn.setBackgroundDrawable(btn_style.getObtainSmsCodebtn());
		btn.setText(text);
		btn.setTextColor(Color.parseColor("#848584"));
		btn.setTypeface(null, Typeface.BOLD);
		btn.setTextSize(15);
		btn.setId(id);
		return btn;
	}

	public View line() {
		LinearLayout layout = new LinearLayout(context);
		// The container height is 2 raw pixels, not converted from dip. The two full-width images
		// drawn from ump_line_1 and ump_line stack inside it.
		LayoutParams lp = linParamsFZ(2);
		lp.setMargins(0, DensityUtil.dip2px(context, 5), 0,
				DensityUtil.dip2px(context, 5));
		layout.setLayoutParams(lp);
		layout.setOrientation(LinearLayout.VERTICAL);;
		ImageView line = new ImageView(context);
        LayoutParams lp2 = linParamsFW();
		line.setLayoutParams(lp2);
		line.setBackgroundResource(ResourceHelper.getDrawableId(context, "ump_line_1"));
		ImageView line2 = new ImageView(context);
        LayoutParams lp3 = linParamsFW();
		line2.setLayoutParams(lp3);
		line2.setBackgroundResource(ResourceHelper.getDrawableId(context, "ump_line"));
		layout.addView(line);
		layout.addView(line2);
		return layout;
	}

	/**
	 * 获取分割线；字符串为资源名称；
	 *
	 * @return View
	 */
	protected View getLineView(String resStr) {
		// Full-width divider with 5dip side margins, drawn from the drawable named resStr.
		ImageView line = new ImageView(context);
        LayoutParams lp = linParamsFW();
        lp.setMargins(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
		line.setLayoutParams(lp);
		line.setBackgroundResource(ResourceHelper.getDrawableId(context, resStr));
		return line;
	}

	/**
	 * In these helpers F means FILL_PARENT, W means WRAP_CONTENT and Z means the pixel size passed
	 * in; the first letter is width, the second height. Each call returns a new object, so
	 * margins, weight or gravity set on it affect only that view.
	 */
	public static RelativeLayout.LayoutParams relaParamsFF() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	public static RelativeLayout.LayoutParams relaParamsFW() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams relaParamsWW() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static RelativeLayout.LayoutParams relaParamsZW(int width) {
		return new RelativeLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * height is in pixels; callers convert dip first when they need it.
	 */
	public static LinearLayout.LayoutParams linParamsFZ(int height) {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				height);
	}

	public static LinearLayout.LayoutParams linParamsWZ(int height) {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				height);
	}

	public LinearLayout.LayoutParams linParamsZW(int width) {
		return new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linParamsFF() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}

	public static LinearLayout.LayoutParams linParamsFW() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linParamsWW() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linParamsWF() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.FILL_PARENT);
	}
}
