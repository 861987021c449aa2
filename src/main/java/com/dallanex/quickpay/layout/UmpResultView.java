/*
 * Builds the payment-success screen. For result code "0000" it stacks three things: a coloured
 * banner with the success icon, the session amount and a 支付成功 caption; optionally the linked-card
 * details; and a back button that finishes the activity with success. Any other code hands control
 * to the view switcher's result page instead. The six-argument constructor also builds a
 * UmpSignResultView, used here only to borrow its card-details panel, and keeps the pay-info bean
 * that panel draws from. Both constructors record retCode on the activity.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Color;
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
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

public class UmpResultView extends UmpBaseView {

	private String retCode;

	private String prompt;

	private UmpSdkParamBean paramBean;

	private String cardNo;

	/** 银行图标 ID值 3417172 */
	public static final int id_bankImage = 3417172;

	/** 人民币标识符 ID值 3417173 */
	public static final int id_amountUint = 3417173;

	/** 交易金额 ID值 3417174 */
	public static final int id_amount = 3417174;

	private UmpPayInfoBean infoBean;
	 
	/**
	 * 结果页面
	 * 
	 * @param context
	 *            支付SDK Activity
	 * @param retCode
	 *            结果代码
	 */
	public UmpResultView(DallanexActivity context, String retCode) {
		super(context, "结果页", true, true);
		this.retCode = retCode;
		// Records the code on the activity as soon as the view is created, whatever bodyContent
		// later shows.
		context.setLastResultCode(retCode);
	}

	/**
	 * 关联结果页面
	 * 
	 * @param context
	 *            支付SDK Activity
	 * @param retCode
	 *            结果代码
	 */
	public UmpResultView(DallanexActivity context, String retCode,
			String prompt, UmpSdkParamBean paramBean,String cardNo, boolean isNeedNameId) {
		super(context, "关联结果页", true, true);
		this.retCode = retCode;
		this.prompt = prompt;
		this.paramBean = paramBean;
		this.cardNo = cardNo;
		// Only this constructor sets infoBean. With the two-argument constructor it stays null,
		// which is what keeps bodyContent from touching umpSignResultView, also left null there.
		infoBean = paramBean.getPayInfoBean();
		context.setLastResultCode(retCode);
		this.umpSignResultView = new UmpSignResultView(context, retCode,
				prompt, paramBean,cardNo, isNeedNameId);
	}

	@Override
	protected void bodyContent(LinearLayout body) {
		if ("0000".equals(retCode)) {
			body.addView(getResultView());
			// This is null with the short constructor or when paramBean has no pay-info bean. The
			// details panel is then omitted, leaving only the banner and the button.
			if (infoBean != null) {
				body.addView(umpSignResultView.getSignInfoDetailView(infoBean));
			}
			//返回按钮
			LinearLayout.LayoutParams lllp = linParamsFW();
			// The 18dp side margins and the 70dp gap above set the button apart from the content
			// stacked above it.
			lllp.setMargins(DensityUtil.dip2px(context, 18),DensityUtil.dip2px(context, 70),DensityUtil.dip2px(context, 18), 0);
			Button backBtn = (Button) button(
					result_backapp_btn_id, "返        回", 0);
			backBtn.setLayoutParams(lllp);
			backBtn.setBackgroundDrawable(new UmpSimpleBtn(context,"ump_forward_btn_normal", "ump_forward_btn_forcus")
					.getBtn());
			backBtn.setOnClickListener(backApplication);
			body.addView(backBtn);
		} else {
			// On any code other than "0000", including null, nothing is added to body and the
			// switcher's result page is shown.
			context.getViewSwitcher().showResultPage();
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
		
		TextView amountIcon = new TextView(context);
		RelativeLayout.LayoutParams amountlp = relaParamsWW();
		amountlp.setMargins(DensityUtil.dip2px(context, 14),
				DensityUtil.dip2px(context, 19), 0, 0);
		// The relative rules chain through these ids. The ￥ sign sits right of the icon, and the
		// amount sits right of the sign and top-aligned with it. The caption sits under the amount
		// and is left-aligned with the sign, so changing an id breaks the chain.
		amountlp.addRule(RelativeLayout.RIGHT_OF,id_bankImage);
		amountIcon.setLayoutParams(amountlp);
		amountIcon.setText("￥");
		amountIcon.setId(id_amountUint);
		amountIcon.setTextColor(Color.WHITE);
		amountIcon.setTextSize(16);
		rela.addView(amountIcon);
		
		TextView amount =  new TextView(context);
		RelativeLayout.LayoutParams amountlp2 = relaParamsWW();
		amountlp2.addRule(RelativeLayout.RIGHT_OF,id_amountUint);
		amountlp2.addRule(RelativeLayout.ALIGN_TOP,id_amountUint);
		amount.setLayoutParams(amountlp2);
		amount.setTextColor(Color.WHITE);
		amount.setTextSize(36);
		amount.setId(id_amount);
		// Turning off font padding and adding -2 vertical padding trims the space around the 36sp
		// digits, which are top-aligned with the 16sp currency sign.
		amount.setIncludeFontPadding(false);
		amount.setPadding(0, -2,0,-2);
		// The amount comes from the activity session rather than paramBean, so it is shown with
		// either constructor.
		amount.setText(AlertUtil.formatAmount(context.session.getAmount()));
		rela.addView(amount);
		
		TextView paySueccessTv =  new TextView(context);
		RelativeLayout.LayoutParams paySueccessTvlp = relaParamsWW();
		paySueccessTvlp.setMargins(DensityUtil.dip2px(context, 15),DensityUtil.dip2px(context, 4), 0, 0);
		paySueccessTvlp.addRule(RelativeLayout.ALIGN_LEFT,id_amountUint);
		paySueccessTvlp.addRule(RelativeLayout.BELOW,id_amount);
		paySueccessTv.setLayoutParams(paySueccessTvlp);
		paySueccessTv.setText("支付成功");
		paySueccessTv.setTextColor(Color.WHITE);
		paySueccessTv.setTextSize(23);
		rela.addView(paySueccessTv);
		
		return rela;
	}

	/** 返回应用 按钮 id值 5242881 **/
	public static int result_backapp_btn_id = 0x500001;

	private OnClickListener backApplication = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// This reports "0000" without consulting retCode. The listener is attached only on the
			// success branch.
			context.finishWithResult("0000", " 支付成功");
		}
	};
	
	private UmpSignResultView umpSignResultView;
}
