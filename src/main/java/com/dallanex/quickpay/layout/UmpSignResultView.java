/*
 * Builds the card-linking success screen. For result code "0000" it shows a banner naming the bank
 * and card type with the prompt text, a panel of card details, and a back button that finishes the
 * activity reporting success; any other code switches to the result page. The details panel is
 * public so UmpResultView can reuse it with its own pay-info bean, and both paths share the
 * label/value row builder and the card-type lookup. paramBean must be non-null because the
 * constructor reads its pay-info bean. getBindInfoView separately builds an order-summary layout
 * from the activity session.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.UmpPayInfoBean;
import com.dallanex.quickpay.UmpSdkParamBean;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;
import com.dallanex.quickpay.util.TextFormatter;

public class UmpSignResultView extends UmpBaseView {

	private String retCode;

	private final String prompt;

	private final UmpPayInfoBean infoBean;

	/** 银行图标 ID值 3417172 */
	public static final int id_bankImage = 3417172;

	/** 人民币标识符 ID值 3417173 */
	public static final int id_amountUint = 3417173;

	/** 交易金额 ID值 3417174 */
	public static final int id_amount = 3417174;

	private final UmpSdkParamBean paramBean;

	private final String cardNo;

	/**
	 * Decides whether the details panel adds the cardholder-name and ID-number rows.
	 */
	private final boolean isNeedNameId;
	
	private static final int id_valueTv = 3429496;

	/**
	 * Every detail row gives its label this same id. Lookups must therefore start from the row
	 * itself, as the cardholder row does.
	 */
	private static final int id_labelTv = 3429497;

	/**
	 * 关联结果页面
	 * 
	 * @param context
	 *            支付SDK Activity
	 * @param retCode
	 *            结果代码
	 */
	public UmpSignResultView(DallanexActivity context, String retCode,
			String prompt, UmpSdkParamBean paramBean,String cardNo, boolean isNeedNameId) {
		super(context, "关联结果页", true, true);
		this.retCode = retCode;
		this.prompt = prompt;
		this.paramBean = paramBean;
		this.cardNo = cardNo;
		this.isNeedNameId = isNeedNameId;
		// getSignInfoDetailView always reads the mobile number from the bean it is given. On the
		// success path here that bean is this field, so it must be non-null.
		infoBean = paramBean.getPayInfoBean();
		context.setLastResultCode(retCode);
	}

	@Override
	protected void bodyContent(LinearLayout body) {
		if ("0000".equals(retCode)) {
			body.addView(getResultView());
			// The panel is added without a null check, unlike in UmpResultView.
			body.addView(getSignInfoDetailView(infoBean));
			//返回按钮
			LinearLayout.LayoutParams lllp = linParamsFW();
			lllp.setMargins(DensityUtil.dip2px(context, 18),DensityUtil.dip2px(context, 70),DensityUtil.dip2px(context, 18), 0);
			Button backBtn = (Button) button(
					result_backapp_btn_id, "返        回", 0);
			backBtn.setLayoutParams(lllp);
			backBtn.setBackgroundDrawable(new UmpSimpleBtn(context,"ump_forward_btn_normal", "ump_forward_btn_forcus")
					.getBtn());
			backBtn.setOnClickListener(backApplication);
			body.addView(backBtn);
		} else {
			// On any code other than "0000", including null, nothing is added to body.
			context.getViewSwitcher().showResultPage();//显示结果
		}
	}

	private View getResultView() {
		RelativeLayout rela = new RelativeLayout(context);
		rela.setLayoutParams(linParamsFW());
		rela.setPadding(0, 0, 0, DensityUtil.dip2px(context, 19));
		rela.setBackgroundColor(-1734126);

		ImageView resultImg = new ImageView(context);
		resultImg.setId(id_bankImage);
		RelativeLayout.LayoutParams lp = relaParamsWW();
		lp.setMargins(DensityUtil.dip2px(context, 15),
				DensityUtil.dip2px(context, 19), 0, 0);
		resultImg.setLayoutParams(lp);
		resultImg.setBackgroundResource(ResourceHelper.getDrawableId(context,
				"ump_pay_success"));
		rela.addView(resultImg);

		TextView titleTv =  new TextView(context);
		RelativeLayout.LayoutParams titleTvlp = relaParamsWW();
		titleTvlp.setMargins(DensityUtil.dip2px(context, 4),DensityUtil.dip2px(context, 19), 0, 0);
		// The title sits right of the success icon. It takes the id_amountUint id so that the
		// prompt text below can anchor to it.
		titleTvlp.addRule(RelativeLayout.RIGHT_OF,id_bankImage);
		titleTv.setLayoutParams(titleTvlp);
		String cardtypeName = getCardtypeName();
		// The text is 已开通, then the bank name, then the card-type word: 信用卡 for card type "1",
		// otherwise 借记卡.
		titleTv.setText("已开通"+paramBean.getBankBean().getBankName()+cardtypeName);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(23);
		titleTv.setId(id_amountUint);
		rela.addView(titleTv);
		
		TextView contentTv =  new TextView(context);
		RelativeLayout.LayoutParams contentTvlp = relaParamsWW();
		contentTvlp.topMargin = DensityUtil.dip2px(context, 13.333333f);
		contentTvlp.addRule(RelativeLayout.ALIGN_LEFT,id_amountUint);
		contentTvlp.addRule(RelativeLayout.BELOW,id_amountUint);
		contentTv.setLayoutParams(contentTvlp);
		contentTv.setIncludeFontPadding(false);
		contentTv.setText(prompt);
		contentTv.setTextColor(ColorValues.ump_color_prompt);
		contentTv.setTextSize(14.666667f);
		rela.addView(contentTv);
		return rela;
	}

	/** 返回应用 按钮 id值 5242881 **/
	public static int result_backapp_btn_id = 0x500001;

	private OnClickListener backApplication = new OnClickListener() {

		@Override
		public void onClick(View v) {
			context.finishWithResult("0000", " 支付成功");
		}
	};
	
	/**
	 * Returns 信用卡 only when the card type is exactly "1". Any other value, including null, keeps
	 * the 借记卡 default.
	 */
	private String getCardtypeName(){
		//默认借记卡
		String cardTypeName = "借记卡";
		if("1".equals(paramBean.getCardType())) {
			//信用卡
			cardTypeName = "信用卡";
		}
		return cardTypeName;
	}

	/**
	 * Produces a vertical panel in this order: a heading from the card type, a divider, the
	 * card-number row, the optional name and ID rows, the phone row and a closing divider. The
	 * infoBean parameter shadows the field, but cardNo and isNeedNameId still come from this
	 * instance.
	 */
	public LinearLayout getSignInfoDetailView(UmpPayInfoBean infoBean){
		LinearLayout detaillayout = new LinearLayout(context);
		LinearLayout.LayoutParams detailParam = linParamsFW();
		int margin = DensityUtil.dip2px(context, 20);
		// With the 20dp margin, the panel is inset 20dp at the sides and 40dp from the content
		// above it.
		detailParam.setMargins(margin,margin*2,margin,0);
		detaillayout.setLayoutParams(detailParam);
		detaillayout.setOrientation(LinearLayout.VERTICAL);
		TextView cardTitle = new TextView(context);
		LinearLayout.LayoutParams titleParam = linParamsWW();
		titleParam.setMargins(0,0,0,DensityUtil.dip2px(context, 6));
		cardTitle.setLayoutParams(titleParam);
		String cardType = getCardtypeName();
		cardTitle.setText(cardType+"信息");
		cardTitle.setTextSize(20);
		cardTitle.setTextColor(Color.BLACK);
		detaillayout.addView(cardTitle);
		
		detaillayout.addView(getLine());
		// The label reads, for example, 借记卡卡号：, and the value is the cardNo given at construction.
		String cardStr = cardType+"卡号：";
		LinearLayout cardLayout = getSignInfoDetailView(cardStr, cardNo);
		detaillayout.addView(cardLayout);
		
		if (isNeedNameId) {
			String cardholderStr = "姓占位符名：";
			// A colour of 0 has zero alpha, so characters at indexes 1 to 3 are drawn invisibly.
			// Only 姓, 名 and ： show, spaced by the width of the hidden characters.
			SpannableString colorFlagName = new SpannableString(cardholderStr);
			colorFlagName.setSpan(new ForegroundColorSpan(0), 1, 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The row is built with an empty label because the row builder takes only plain
			// strings. Its label is then found by id within this row and given the spanned text.
			LinearLayout cardholderLayout = getSignInfoDetailView("",
					infoBean.getCardHolder());
			TextView tv = (TextView) cardholderLayout
					.findViewById(id_labelTv);
			tv.setText(colorFlagName);
			detaillayout.addView(cardholderLayout);

			String identiCode = "身份证号码：";

			// toUpperCase shows any letters in the ID number in upper case. A null identity code
			// throws here.
			detaillayout
					.addView(getSignInfoDetailView(identiCode, infoBean
							.getIdentityCode().toUpperCase()));
		}

		String phoneStr = "银行预留手机号码：";
		detaillayout.addView(getSignInfoDetailView(phoneStr,
				infoBean.getMobileId()));
		detaillayout.addView(getLine());
		return detaillayout;
	}

	/**
	 * Produces a gray divider with 5dp margins at the sides and top; its height comes from
	 * linParamsFZ(1).
	 */
	protected View getLine() {
		ImageView line = new ImageView(context);
		LinearLayout.LayoutParams linParams = linParamsFZ(1);
		linParams.setMargins(DensityUtil.dip2px(context, 5),
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0);
		line.setLayoutParams(linParams);
		line.setBackgroundDrawable(new ColorDrawable(
				Color.GRAY));
		return line;
	}
	
	/**
	 * Builds a horizontal row of two gray 16sp TextViews, label then value, with 4dp above and
	 * below. A null or empty string leaves that TextView blank.
	 */
	private LinearLayout getSignInfoDetailView(String name, String value) {

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams parpams = linParamsFW();
		parpams.setMargins(0, DensityUtil.dip2px(context, 4), 0,
				DensityUtil.dip2px(context, 4));
		layout.setLayoutParams(parpams);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		TextView labelTv = new TextView(context);
		labelTv.setId(id_labelTv);
		labelTv.setLayoutParams(linParamsWW());
		labelTv.setText(name);
		labelTv.setTextSize(16);
		labelTv.setTextColor(Color.GRAY);
		layout.addView(labelTv);

		TextView valueTv = new TextView(context);
		valueTv.setId(id_valueTv);
		valueTv.setLayoutParams(linParamsWW());
		valueTv.setText(value);
		valueTv.setTextSize(16);
		valueTv.setTextColor(Color.GRAY);
		layout.addView(valueTv);

		return layout;
	}
	
	/**
	 * Builds an 18sp black line of text that fills the width, indented 10dp from the left.
	 */
	private TextView getTextLine(String textStr) {
		TextView text = new TextView(context);
		LinearLayout.LayoutParams lp = linParamsFW();
		lp.setMargins(DensityUtil.dip2px(context, 10), 0, 0,
				0);
		lp.gravity = Gravity.LEFT;
		text.setTextColor(ColorValues.ump_color_black);
		text.setTextSize(18);
		text.setLayoutParams(lp);
		text.setText(textStr);

		return text;
	}
	
	/**
	 * Builds an order-summary card: five label/value rows read from the activity session, a
	 * divider image, then a centred success icon beside 完成签约！.
	 */
	protected View getBindInfoView() {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams lllp = linParamsFF();
		layout.setPadding(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10), 0);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(ResourceHelper.getDrawableId(context, 
				"ump_order_detail_bg"));
		
		
		//订单详情
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(lllp);
		ll.setOrientation(LinearLayout.VERTICAL);
		// This replaces the fill-both params set just above, so ll ends with a copy of the
		// fill-width params.
		LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(linParamsFW());
		ll.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), 
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
		ll.setLayoutParams(lllp2);
		View orderno = orderLableView("","订单编号：","ump_base_icon_no",context.session.getOrderId());
		View goodsname = orderLableView("","商品名称：","ump_base_icon_goods_name",context.session.getGoodsName());
		// The second and fourth rows get a shaded background, striping the list.
		goodsname.setBackgroundColor(0xffeeeee7);
		View goodslable = orderLableView("","订单描述：","ump_base_icon_goods_lable",context.session.getOrderDesc());
		View time = orderLableView("","订单时间：","ump_base_icon_time",context.session.getOrderTime());
		time.setBackgroundColor(0xffeeeee7);
		// The amount is formatted by TextFormatter.formatYuan, and the final argument passes an
		// extra colour for this row.
		LinearLayout money = orderLableView("","消费金额：","ump_base_icon_goods_amout",TextFormatter.formatYuan(context.session.getAmount()),0xFFFF8400);
		ll.addView(orderno);
		ll.addView(goodsname);
		ll.addView(goodslable);
		ll.addView(time);
		ll.addView(money);
		
		
		//签约结果
		LinearLayout bcll = new LinearLayout(context);
		LinearLayout.LayoutParams lllp2_bcll = linParamsFW();
		lllp2_bcll.setMargins(0, DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 10));
		bcll.setGravity(Gravity.CENTER);
		bcll.setLayoutParams(lllp2_bcll);
		bcll.setOrientation(LinearLayout.HORIZONTAL);
		ImageView bcimg = new ImageView(context);
		LinearLayout.LayoutParams bcimglp = linParamsWW();
		bcimglp.gravity = Gravity.CENTER;
		bcimg.setBackgroundResource(ResourceHelper.getDrawableId(context, 
				"ump_pay_success"));
		bcimglp.setMargins(0, 0, 0, 0);
		bcimg.setLayoutParams(bcimglp);
		bcll.addView(bcimg);
		TextView bcll_text = new TextView(context);
		LinearLayout.LayoutParams lp = linParamsWW();
		lp.setMargins(DensityUtil.dip2px(context, 10), 0, 0,
				0);
		lp.gravity = Gravity.CENTER;
		bcll_text.setTextColor(ColorValues.ump_color_black);
		bcll_text.setTextSize(18);
		bcll_text.setLayoutParams(lp);
		bcll_text.setText("完成签约！");
		bcll.addView(bcll_text);
		
		// Children are added top to bottom: details, divider, then the success row.
		layout.addView(ll);
		layout.addView(getLineView("ump_orderdetail_divideline"));
		layout.addView(bcll);
		return layout;
	}
}
