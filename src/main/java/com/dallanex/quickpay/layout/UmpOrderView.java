/*
 * Builds an orange payment-summary banner from a bank icon, a "￥" unit label, the session's
 * formatted amount and a provider prompt, placed by RelativeLayout rules that point at fixed view
 * ids. The constructor reads the amount and provider name from the activity's session, so that
 * session must be filled before the view is built. Later calls can replace the prompt text or the
 * unit label, and setMontyText also moves the prompt to the vertical centre.
 */
package com.dallanex.quickpay.layout;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

public class UmpOrderView extends RelativeLayout {

    private TextView promptTv;
    private TextView textTv;
    /**
     * The other child views anchor to this id: the amount sits right of it and top-aligned with
     * it, and the prompt aligns its left edge with it.
     */
    public static final int id_amountUint = 3417173;//前端  元ID
    public static final int id_amount = 3417174;//订单金额 ID
    private static final int id_prompt = 2372246;//描述 ID
    private static final int id_text = 2372247;
    public static final int id_orderView = 3294599;//订单ID
    private static final int id_orderdetail_btn = 2372248;//订单详情按钮ID
    public static final int id_change_card_btn = 2372249;//设置选卡按钮ID
    public static final int id_orderView_orderDetail_btn = 2372244;//订单详情按钮ID
    public static final int id_orderView_orderAmount_tv = 2372245;//订单金额ID
    public static final int id_bankImage = 3417172;//前端银行图标ID
    private DallanexActivity context;

    public UmpOrderView(DallanexActivity contextval, String bankcode,boolean isCardlistBtnEnable) {
        super(contextval);
        this.setId(id_orderView);
        this.context = contextval;
        this.setBackgroundColor(0xffe58a12);

        ImageView bankimage = new ImageView(contextval);
        bankimage.setId(id_bankImage);
        RelativeLayout.LayoutParams banklp = UmpBaseView.relaParamsWW();
        banklp.leftMargin = DensityUtil.dip2px(context,5.3333335f);
        bankimage.setLayoutParams(banklp);

        // A result of zero or below takes the fallback branch; any positive value is used directly
        // as a drawable resource id.
        int bankimageid = BankBean.getIconId(contextval, bankcode);
        Drawable bankdrawable;
        if (bankimageid <= 0) {
            // 无对应银行图标时使用默认图标
            bankdrawable = contextval.getResources()
                    .getDrawable(ResourceHelper.getDrawableId(contextval, "ump_otherbank_bg"));
        } else {
            bankdrawable = contextval.getResources().getDrawable(bankimageid);

        }
        bankimage.setBackgroundDrawable(bankdrawable);
        this.addView(bankimage);

        // textTv shows only the currency unit, and setMontyText later writes into this view rather
        // than into the amount view.
        textTv = new TextView(contextval);
        RelativeLayout.LayoutParams lp = UmpBaseView.relaParamsWW();
        lp.leftMargin = DensityUtil.dip2px(context,23.333334f);
        lp.topMargin = DensityUtil.dip2px(context,22.666666f);// 如果想修改text的文本位置,修改lp的值

        // The unit label sits right of the bank image, so it is placed after the icon whatever the
        // icon's width.
        lp.addRule(RelativeLayout.RIGHT_OF, id_bankImage);
        textTv.setLayoutParams(lp);
        textTv.setText("￥");
        textTv.setId(id_amountUint);
        textTv.setTextColor(0xffffffff);
        textTv.setTextSize(16f);
        this.addView(textTv);
        TextView amountTv = new TextView(contextval);
        RelativeLayout.LayoutParams amountlp = UmpBaseView.relaParamsWW();
        // Anchoring to the unit's right side and top edge starts the 36sp amount at the same top
        // line as the 16sp unit.
        amountlp.addRule(RelativeLayout.RIGHT_OF, id_amountUint);
        amountlp.addRule(RelativeLayout.ALIGN_TOP, id_amountUint);
        amountTv.setLayoutParams(amountlp);
        amountTv.setTextColor(0xffffffff);
        amountTv.setTextSize(36f);
        amountTv.setId(id_amount);
        // Dropping font padding and adding -2px vertical padding pulls the large digits up so
        // their top lines up with the smaller unit.
        amountTv.setIncludeFontPadding(false);
        amountTv.setPadding(0, -2, 0, -2);//控制text的文本位置,修改padding
        amountTv.setText(AlertUtil.formatAmount(context.session.getAmount()));
        this.addView(amountTv);

        promptTv = new TextView(contextval);
        RelativeLayout.LayoutParams promptlp = UmpBaseView.relaParamsWW();
        promptlp.topMargin = DensityUtil.dip2px(context,13.333333f);
        promptlp.addRule(RelativeLayout.ALIGN_LEFT, id_amountUint);
        // The prompt goes under the amount but starts at the unit's left edge, so both text rows
        // share one left margin.
        promptlp.addRule(RelativeLayout.BELOW, id_amount);
        promptTv.setLayoutParams(promptlp);
        promptTv.setIncludeFontPadding(false);
        promptTv.setText("本服务由U付与"+context.session.getProviderName()+"联合提供");
        promptTv.setId(id_prompt);
        promptTv.setTextColor(0xff983200);
        promptTv.setTextSize(14.666667f);
        this.addView(promptTv);
    }

    /**
     * 设置详细列表描述文本
     */
    public void setPromptText(String contText) {
        // The fields are set in the constructor, so the null checks only matter for a view that
        // was never fully built.
        if (promptTv != null) {
            promptTv.setText(contText);
        }
    }

    /**
     * 获取详细列表描述文本
     */
    public String getPromptText() {
        if (promptTv != null) {
            return promptTv.getText().toString();
        }
        // With no prompt view, callers get an empty string instead of null.
        return "";
    }

    /**
     * 设置金额
     */
    public void setMontyText(String contText) {
        if (textTv != null) {
            textTv.setText(contText);
        }
        // New params replace the BELOW rule and top margin, so the prompt drops out of the stack
        // and is centred vertically in the banner while keeping the unit's left edge.
        if (promptTv != null) {
            RelativeLayout.LayoutParams promptlp = UmpBaseView.relaParamsWW();
            promptlp.addRule(RelativeLayout.CENTER_VERTICAL);
            promptlp.addRule(RelativeLayout.ALIGN_LEFT, id_amountUint);
            promptTv.setLayoutParams(promptlp);
            promptTv.invalidate();
        }
    }

}
