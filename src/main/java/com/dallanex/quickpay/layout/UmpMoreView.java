/*
 * Builds the "more" page inside the body layout handed over by the base view: a scrolling column
 * with a hidden bank-card panel, then three tappable header rows (questions, cooperation, about),
 * each followed by a collapsible panel of text. Each header row carries an arrow image whose view
 * id is the same drawable id used for its icon, which lets the click listeners find the arrow
 * again. Tapping a row logs an analytics event, resets all arrows to the down bitmap, hides every
 * other panel and toggles its own, so the page behaves like an accordion.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankInfo;
import com.dallanex.quickpay.bean.data.BankRegistry;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

public class UmpMoreView extends UmpBaseView {
	/**
	 * Value given to the bank-card panel as its view id in bodyContent.
	 */
	public static final int banksTvId = 0;

	/**
	 * Header rows; setOnItemClickListeners dereferences all three, so they must be assigned before
	 * it runs.
	 */
	RelativeLayout questionsLinearLayout;
	RelativeLayout cooperationLinearLayout;
	RelativeLayout aboutLinearLayout;
	/**
	 * Content panels, each created GONE; only the click listeners below change their visibility.
	 */
	LinearLayout banksConLinearLayout;
	LinearLayout cooperationConLinearLayout;
	LinearLayout questionsConLinearLayout;
	LinearLayout aboutConLinearLayout;

	/**
	 * Decoded once and shared by every arrow ImageView; the listeners swap between these two
	 * instances rather than decoding again.
	 */
	Bitmap arrowDownBitmap;
	Bitmap arrowUpBitmap;

	public UmpMoreView(DallanexActivity context) {
		super(context);

		// Looked up by resource name through ResourceHelper, so the drawables must exist under
		// exactly these names.
		arrowDownBitmap = BitmapFactory.decodeResource(context.getResources(),
				ResourceHelper.getDrawableId(context, "ump_more_arrow_down"));
		arrowUpBitmap = BitmapFactory.decodeResource(context.getResources(),
				ResourceHelper.getDrawableId(context, "ump_more_arrow_up"));
	}

	@Override
	protected void bodyContent(LinearLayout bodyLayout) {
		// Hook from the base view that fills the body; it builds the whole view tree, then wires
		// the listeners as its last step.
		bodyLayout.setBackgroundColor(getResources().getColor(
				android.R.color.white));
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap));
		bodyLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// The page content can be taller than the screen, so everything below goes into one
		// vertical layout inside this ScrollView.
		ScrollView sv = new ScrollView(context);
		sv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Stretches the content to at least the viewport height, so a short page still fills the
		// white body.
		sv.setFillViewport(true);

		// 银行卡（不显示，无标题栏）
		banksConLinearLayout = new LinearLayout(context);
		// Tags the bank panel with the class's public id constant.
		banksConLinearLayout.setId(banksTvId);
		LinearLayout.LayoutParams commonConLinearLayoutLayoutParams = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		banksConLinearLayout.setLayoutParams(commonConLinearLayoutLayoutParams);
		banksConLinearLayout.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10));
		banksConLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Starts hidden; every click listener also sets it GONE.
		banksConLinearLayout.setVisibility(View.GONE);

		TextView bankTv = new TextView(context);
		// Reads the first registry entry, so the registry must already hold a bank when the body
		// is built.
		SpannableString bankTvStr = new SpannableString("信用卡\n"
				+ ((BankInfo) BankRegistry.banks.get(0)).getName());
		bankTvStr.setSpan(new ForegroundColorSpan(
				ColorValues.ump_color_more_title), 0, 3,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		bankTv.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0);
		bankTv.setTextColor(ColorValues.ump_color_more_content);
		bankTv.setText(bankTvStr);
		banksConLinearLayout.addView(bankTv);
		contentLayout.addView(banksConLinearLayout);

		// 常见问题
		questionsLinearLayout = getItemRelativeLayout(
				ResourceHelper.getDrawableId(context, "ump_more_questions"),
				"常见问题");
		// Panel shown under the questions row; it uses the same 10dp padding and GONE start as the
		// other panels.
		questionsConLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams commonConLinearLayoutLayoutParams2 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		questionsConLinearLayout
				.setLayoutParams(commonConLinearLayoutLayoutParams2);
		questionsConLinearLayout.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10));
		questionsConLinearLayout.setOrientation(LinearLayout.VERTICAL);
		questionsConLinearLayout.setVisibility(View.GONE);

		// 问题1
		TextView question1tv = getQuestionView(
				"1.如何查看信用卡的有效期与CVN2信息？\n信用卡卡号为信用卡正面的最长数字，有效期为信用卡中间的带/的两个数字信息(如08/13,前面是月份，后面是年份)，安全码为信用卡背面签名栏数字后三位。",
				21);
		// The span length passed with each question is the character count of its first line up to
		// the newline; for question 3, "3." (2) plus ten characters plus the full-width question
		// mark gives 13. Editing a question's text means recounting this number.
		questionsConLinearLayout.addView(question1tv);

		// 问题2
		TextView question2tv = getQuestionView(
				"2.收不到短信验证码怎么办？\n网络通讯异常时会造成短信丢失或延时，如果出现丢失或者延时未收到短信，需要您耐心等待一下，并请确认您的短信没有被安全软件拦截。您也可以尝试再次点击页面上的“获取”按钮，重新获取验证码。如有疑问请致电：4001234567。",
				14);
		questionsConLinearLayout.addView(question2tv);

		// 问题3
		TextView question3tv = getQuestionView(
				"3.银行预留手机号码错误？\n银行预留手机号码错误，应致电相关发卡银行进行修改。", 13);
		questionsConLinearLayout.addView(question3tv);

		// 问题4
		TextView question4tv = getQuestionView(
				"4.我在银行预留的手机号码已停用怎么办？\n银行预留手机号码错误，应致电相关发卡银行进行修改。", 20);
		questionsConLinearLayout.addView(question4tv);

		// 问题5
		TextView question5tv = getQuestionView(
				"5.手机支付单笔支付限额是多少？\n单笔支付限额以发卡行规定限额为准。", 16);
		questionsConLinearLayout.addView(question5tv);

		// 问题6
		TextView question6tv = getQuestionView(
				"6.如何使用快捷支付？\n当用户成功在U付收银台成功支付过一笔订单的用户，在下次支付时，可以不必输入银行卡号，快速选择历史卡进行支付。",
				11);
		questionsConLinearLayout.addView(question6tv);

		// 问题7
		TextView question7tv = getQuestionView(
				"7.银行卡扣款成功了却显示支付失败？\n如果您确认已扣款已成功了，由于网络延迟原因返回信息有误，请您不必着急，以商户客户端支付结果为准。",
				18);
		questionsConLinearLayout.addView(question7tv);

		// 问题8
		TextView question8tv = getQuestionView(
				"8.信息泄露如何处理？\n若发生银行卡遗失、密码泄露，请第一时间致电发卡行冻结相关银行卡。", 11);
		questionsConLinearLayout.addView(question8tv);
		// Header goes in before its panel, so the expanded panel appears directly under the row
		// that was tapped.
		contentLayout.addView(questionsLinearLayout);
		contentLayout.addView(questionsConLinearLayout);

		// 合作
		cooperationLinearLayout = getItemRelativeLayout(
				ResourceHelper.getDrawableId(context, "ump_more_cooporation"),
				"我想合作");
		cooperationConLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams commonConLinearLayoutLayoutParams3 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		cooperationConLinearLayout
				.setLayoutParams(commonConLinearLayoutLayoutParams3);
		cooperationConLinearLayout.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10));
		cooperationConLinearLayout.setOrientation(LinearLayout.VERTICAL);
		cooperationConLinearLayout.setVisibility(View.GONE);

		// Each cooperation entry is a vertical pair: a label in the title color above a link in
		// the content color.
		LinearLayout ly1 = new LinearLayout(context);
		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		ly1.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10), 0);
		ly1.setLayoutParams(lpp);
		ly1.setOrientation(LinearLayout.VERTICAL);

		TextView ct1 = new TextView(context);
		ct1.setTextColor(ColorValues.ump_color_more_title);
		ct1.setText("U付手机支付：");
		ly1.addView(ct1);
		TextView cc1 = new TextView(context);
		cc1.setTextColor(ColorValues.ump_color_more_content);
		cc1.setPadding(DensityUtil.dip2px(context, 0), 0, 0, 0);
		// The auto-link mask is applied when text is set, so it must come before setText for the
		// URL to become tappable.
		cc1.setAutoLinkMask(Linkify.WEB_URLS);
		cc1.setText("m.pay.example");
		ly1.addView(cc1);
		cooperationConLinearLayout.addView(ly1);

		LinearLayout ly2 = new LinearLayout(context);
		LinearLayout.LayoutParams lpp2 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		// Unlike the first entry, this one has 10dp top padding to separate it from the entry
		// above.
		ly2.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), 0);
		ly2.setLayoutParams(lpp2);
		ly2.setOrientation(LinearLayout.VERTICAL);

		TextView ct2 = new TextView(context);
		ct2.setTextColor(ColorValues.ump_color_more_title);
		ct2.setText("U付业务门户：");
		ly2.addView(ct2);
		TextView cc2 = new TextView(context);
		cc2.setTextColor(ColorValues.ump_color_more_content);
		cc2.setPadding(DensityUtil.dip2px(context, 0), 0, 0, 0);
		cc2.setAutoLinkMask(Linkify.WEB_URLS);
		cc2.setText("www.payportal.example");
		ly2.addView(cc2);
		cooperationConLinearLayout.addView(ly2);

		LinearLayout ly3 = new LinearLayout(context);
		LinearLayout.LayoutParams lpp3 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		ly3.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), 0);
		ly3.setLayoutParams(lpp3);
		ly3.setOrientation(LinearLayout.VERTICAL);

		TextView ct3 = new TextView(context);
		ct3.setTextColor(ColorValues.ump_color_more_title);
		ct3.setText("业务联系邮箱：");
		ly3.addView(ct3);
		TextView cc3 = new TextView(context);
		cc3.setTextColor(ColorValues.ump_color_more_content);
		cc3.setPadding(DensityUtil.dip2px(context, 0), 0, 0, 0);
		// Email mask instead of the web mask, so tapping the address opens a mail handler.
		cc3.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		cc3.setText("user@example.com");
		ly3.addView(cc3);
		cooperationConLinearLayout.addView(ly3);

		contentLayout.addView(cooperationLinearLayout);
		contentLayout.addView(cooperationConLinearLayout);

		// 关于
		aboutLinearLayout = getItemRelativeLayout(
				ResourceHelper.getDrawableId(context, "ump_more_about"), "关于");
		aboutConLinearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams commonConLinearLayoutLayoutParams4 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		aboutConLinearLayout.setLayoutParams(commonConLinearLayoutLayoutParams4);
		aboutConLinearLayout.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10));
		aboutConLinearLayout.setOrientation(LinearLayout.VERTICAL);
		aboutConLinearLayout.setVisibility(View.GONE);

		// The version and platform lines are plain text with no span, unlike the bank and question
		// texts.
		TextView aboutTv1 = new TextView(context);
		SpannableString aboutTv1Str = new SpannableString(
				"U付一键支付\n版本号： V1.3\n适用于Android1.6及以上操作系统");
		aboutTv1.setTextColor(ColorValues.ump_color_more_content);
		aboutTv1.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0);
		aboutTv1.setText(aboutTv1Str);
		aboutConLinearLayout.addView(aboutTv1);

		// Divider between about entries; its width comes from the base view's linParamsFW and its
		// 10dp top and bottom margins space the entries.
		ImageView lineImageView1 = new ImageView(context);
		LinearLayout.LayoutParams linParams2 = new LinearLayout.LayoutParams(
				linParamsFW());
		linParams2.setMargins(0, DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10));
		lineImageView1.setLayoutParams(linParams2);
		lineImageView1.setBackgroundResource(ResourceHelper.getDrawableId(
				context, "ump_orderdetail_divideline"));
		aboutConLinearLayout.addView(lineImageView1);

		LinearLayout lya1 = new LinearLayout(context);
		LinearLayout.LayoutParams lpp4 = new LinearLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		lya1.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10), 0);
		lya1.setLayoutParams(lpp4);
		// Horizontal, so the phone label and number sit on one line, unlike the vertical
		// cooperation entries.
		lya1.setOrientation(LinearLayout.HORIZONTAL);

		TextView phoneLabel = new TextView(context);
		phoneLabel.setTextColor(ColorValues.ump_color_more_content);
		phoneLabel.setText("客服电话：");
		lya1.addView(phoneLabel);
		TextView phoneTv = new TextView(context);
		phoneTv.setTextColor(ColorValues.ump_color_more_content);
		phoneTv.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
		// Phone mask makes the number dial-able; as with the links, it is set before the text.
		phoneTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		phoneTv.setText("4001 234567");
		lya1.addView(phoneTv);
		aboutConLinearLayout.addView(lya1);

		ImageView lineImageView2 = new ImageView(context);
		LinearLayout.LayoutParams linParams3 = new LinearLayout.LayoutParams(
				linParamsFW());
		linParams3.setMargins(0, DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10));
		lineImageView2.setLayoutParams(linParams3);
		lineImageView2.setBackgroundResource(ResourceHelper.getDrawableId(context,
				"ump_orderdetail_divideline"));
		aboutConLinearLayout.addView(lineImageView2);

		TextView aboutCpy = new TextView(context);
		aboutCpy.setTextColor(ColorValues.ump_color_more_content);
		aboutCpy.setPadding(DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 5), 0);
		aboutCpy.setText("示例支付 版权所有 \nCopyright© 2003-2014");
		aboutConLinearLayout.addView(aboutCpy);

		ImageView lineImageView3 = new ImageView(context);
		LinearLayout.LayoutParams linParams4 = new LinearLayout.LayoutParams(
				linParamsFW());
		linParams4.setMargins(0, DensityUtil.dip2px(context, 10), 0,
				DensityUtil.dip2px(context, 10));
		lineImageView3.setLayoutParams(linParams4);
		lineImageView3.setBackgroundResource(ResourceHelper.getDrawableId(
				context, "ump_orderdetail_divideline"));
		aboutConLinearLayout.addView(lineImageView3);

		contentLayout.addView(aboutLinearLayout);
		contentLayout.addView(aboutConLinearLayout);

		// ScrollView is a FrameLayout, so its child takes FrameLayout params.
		sv.addView(contentLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		bodyLayout.addView(sv);

		// Must run after all rows and panels above exist, because the listeners and
		// setArrowImageViewDefault dereference those fields.
		setOnItemClickListeners();
	}

	/**
	 * Builds a new StateListDrawable on each call, so each header row gets its own instance and
	 * its own pressed state.
	 */
	public Drawable getItemBackground() {
		StateListDrawable drawable = new StateListDrawable();
		Drawable drawable_touch = context.getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "ump_more_bg_touch"));
		Drawable drawable_normal = context.getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "ump_more_bg_normal"));

		// A StateListDrawable uses the first state set that matches, so the pressed sets are added
		// before the plain enabled ones; a pressed row shows the touch image, otherwise the normal
		// one.
		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused,
				android.R.attr.state_pressed }, drawable_touch);
		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, drawable_touch);
		drawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, drawable_normal);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				drawable_normal);
		// An empty state set matches any state, so it must stay last; placed earlier it would hide
		// every entry after it.
		drawable.addState(new int[] {}, drawable_normal);
		return drawable;
	}

	/**
	 * 生成每栏的一个item
	 * 
	 * @param iconDrawableId
	 *            标题前面的图标，同时用作右侧箭头的id
	 * @param title
	 *            标题
	 * @return 该栏的RelativeLayout
	 */
	private RelativeLayout getItemRelativeLayout(int iconDrawableId,
			String title) {
		// 每一项item为一个relativeLayout
		RelativeLayout itemLayout = new RelativeLayout(context);
		// Row width comes from layout_height_wrap; the icon, title and arrow are positioned inside
		// it by RelativeLayout rules.
		RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(
				CustomizeLayoutParams.layout_height_wrap);
		itemLayout.setLayoutParams(itemLayoutParams);
		// The state-list background gives the row visual feedback when pressed.
		itemLayout.setBackgroundDrawable(getItemBackground());
		itemLayout.setGravity(Gravity.FILL_HORIZONTAL);

		ImageView icon = new ImageView(context);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		// The icon sits 10dp from the left, and the title at 50dp starts to its right; both are
		// centered vertically.
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.setMargins(DensityUtil.dip2px(context, 10), 0, 0, 0);
		icon.setLayoutParams(iconParams);
		icon.setImageBitmap(BitmapFactory.decodeResource(
				context.getResources(), iconDrawableId));
		itemLayout.addView(icon);

		TextView titleTv = new TextView(context);
		RelativeLayout.LayoutParams titleTvParams = new RelativeLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		titleTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTvParams.setMargins(DensityUtil.dip2px(context, 50), 0, 0, 0);
		titleTv.setLayoutParams(titleTvParams);
		titleTv.setTextSize(16);
		titleTv.setTextColor(ColorValues.ump_color_black);
		titleTv.setText(title);
		itemLayout.addView(titleTv);

		ImageView arrow = new ImageView(context);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				CustomizeLayoutParams.layout_all_wrap);
		// Right-aligned with a 15dp margin; starts pointing down because every panel begins
		// hidden.
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.setMargins(0, 0, DensityUtil.dip2px(context, 15), 0);
		arrow.setLayoutParams(arrowParams);
		arrow.setImageBitmap(arrowDownBitmap);
		// The arrow reuses the icon's drawable id as its view id; the icon itself has no id, so
		// findViewById with that drawable id returns this arrow.
		arrow.setId(iconDrawableId);

		itemLayout.addView(arrow);

		return itemLayout;
	}

	private void setOnItemClickListeners() {
		// Each of the three listeners follows the same steps: log the tap, reset arrows, hide the
		// other panels, then toggle its own.
		questionsLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three rows log event "10000008" under the same page name, and only the label
				// (the row title) differs.
				Analytics.trackEvent(context, PageNames
						.getPageName(UmpPayElementsInputView.class),
						"10000008", "常见问题",
						true);

				// Resets all three arrows first, so an arrow left up by another open panel goes
				// back down.
				setArrowImageViewDefault();
				// Despite its name, this is the arrow on the right, found through the id set in
				// getItemRelativeLayout.
				ImageView topIcon = (ImageView) questionsLinearLayout
						.findViewById(ResourceHelper.getDrawableId(context,
								"ump_more_questions"));

				// Hiding the other panels keeps at most one panel open, because these listeners
				// are the only code that makes a panel visible.
				banksConLinearLayout.setVisibility(View.GONE);
				cooperationConLinearLayout.setVisibility(View.GONE);
				aboutConLinearLayout.setVisibility(View.GONE);

				// Trace: with About open, a tap here resets the arrows, hides About, finds
				// questions GONE, so the arrow goes up and the panel shows; a second tap finds it
				// VISIBLE and collapses it with the arrow down.
				if (questionsConLinearLayout.getVisibility() == View.VISIBLE) {
					questionsConLinearLayout.setVisibility(View.GONE);
					topIcon.setImageBitmap(arrowDownBitmap);
				} else {
					topIcon.setImageBitmap(arrowUpBitmap);
					questionsConLinearLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// Same accordion toggle for the cooperation row, keyed on the cooperation drawable id.
		cooperationLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(context, PageNames
						.getPageName(UmpPayElementsInputView.class),
						"10000008", "我要合作",
						true);
				setArrowImageViewDefault();
				ImageView topIcon = (ImageView) cooperationLinearLayout
						.findViewById(ResourceHelper.getDrawableId(context,
								"ump_more_cooporation"));

				// Hides the other panels but not its own, which the check below toggles.
				banksConLinearLayout.setVisibility(View.GONE);
				questionsConLinearLayout.setVisibility(View.GONE);
				aboutConLinearLayout.setVisibility(View.GONE);

				if (cooperationConLinearLayout.getVisibility() == View.VISIBLE) {
					cooperationConLinearLayout.setVisibility(View.GONE);
					topIcon.setImageBitmap(arrowDownBitmap);
				} else {
					topIcon.setImageBitmap(arrowUpBitmap);
					cooperationConLinearLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// Same accordion toggle for the about row, keyed on the about drawable id.
		aboutLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.trackEvent(context, PageNames
						.getPageName(UmpPayElementsInputView.class),
						"10000008", "关于", true);
				setArrowImageViewDefault();
				ImageView topIcon = (ImageView) aboutLinearLayout
						.findViewById(ResourceHelper.getDrawableId(context,
								"ump_more_about"));

				// Hides every panel except about, whose state decides the branch below.
				banksConLinearLayout.setVisibility(View.GONE);
				questionsConLinearLayout.setVisibility(View.GONE);
				cooperationConLinearLayout.setVisibility(View.GONE);

				if (aboutConLinearLayout.getVisibility() == View.VISIBLE) {
					aboutConLinearLayout.setVisibility(View.GONE);
					topIcon.setImageBitmap(arrowDownBitmap);
				} else {
					topIcon.setImageBitmap(arrowUpBitmap);
					aboutConLinearLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Puts every header arrow back to the down bitmap; it relies on each row's arrow carrying that
	 * row's icon drawable id, and fails if called before the rows are built.
	 */
	final void setArrowImageViewDefault() {
		ImageView topIcon1 = (ImageView) questionsLinearLayout
				.findViewById(ResourceHelper.getDrawableId(context,
						"ump_more_questions"));
		ImageView topIcon2 = (ImageView) cooperationLinearLayout
				.findViewById(ResourceHelper.getDrawableId(context,
						"ump_more_cooporation"));
		ImageView topIcon3 = (ImageView) aboutLinearLayout
				.findViewById(ResourceHelper.getDrawableId(context,
						"ump_more_about"));

		// Each row is reset whatever its current bitmap, so no state needs tracking.
		topIcon1.setImageBitmap(arrowDownBitmap);
		topIcon2.setImageBitmap(arrowDownBitmap);
		topIcon3.setImageBitmap(arrowDownBitmap);
	}

	/**
	 * 根据传入的文字信息生成TextView：前spanLength个字符使用标题颜色，其余使用内容颜色
	 * 
	 * @param questionStr
	 *            信息，文字
	 * @param spanLength
	 *            使用标题颜色的字符个数
	 * @return 生成的TextView
	 */
	private TextView getQuestionView(String questionStr, int spanLength) {
		// Padding matches the bank text, with 5dp added at the bottom to space stacked questions.
		TextView questionTv = new TextView(context);
		questionTv.setPadding(DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5));
		SpannableString questionTvStr = new SpannableString(questionStr);
		// The span end is exclusive and must not exceed the string's length, or setSpan throws an
		// IndexOutOfBoundsException; a count that is too short or too long colors the wrong
		// characters.
		questionTvStr.setSpan(new ForegroundColorSpan(
				ColorValues.ump_color_more_title), 0, spanLength,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// The base text color applies to everything outside the span, meaning the answer after the
		// first line.
		questionTv.setTextColor(ColorValues.ump_color_more_content);
		questionTv.setText(questionTvStr);

		return questionTv;
	}
}
