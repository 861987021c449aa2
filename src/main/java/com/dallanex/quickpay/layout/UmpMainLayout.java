/*
 * Builds the full-screen payment page shown after initialisation. A header holds a centred logo or
 * title text plus back and more buttons; below it, a body area is driven by a ViewSwitcher that is
 * handed to the activity. The body opens on the card selection list when the session has a bank
 * list. Otherwise it goes straight to the pay-elements input for the single bank named in the
 * session. Choosing a card writes the card type and bank into the activity's paramBean before
 * switching views, and the header buttons lead to the activity's back navigation or to the more
 * page.
 */
package com.dallanex.quickpay.layout;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.ViewCallback;
import com.dallanex.quickpay.ViewSwitcher;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.bean.BankListFilter;
import com.dallanex.quickpay.cardselect.CardListAdapter;
import com.dallanex.quickpay.cardselect.CardSelectView;
import com.dallanex.quickpay.cardselect.PageLayoutView;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResourceHelper;

import java.util.ArrayList;

/**
 * Serves as the click handler for both header buttons and dispatches on their literal ids 4 and 5.
 */
public class UmpMainLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * ump_header_id is the anchor for the body's BELOW rule, so the header must keep this id;
     * ump_footer_id is applied only by footer.
     */
    public static final int ump_header_id = 1, ump_footer_id = 3;

    /**
     * Set to true only when body shows the card selection list; the single-bank path leaves it
     * false.
     */
    public boolean isBankListVisible = false;

    /**
     * logo and textTv share the centre of the header, and the two change methods keep exactly one
     * of them visible; textTv starts hidden.
     */
    private ImageView logo;

    private TextView textTv;

    private RelativeLayout footerRelative;
    DallanexActivity dallanexActivity;

    /**
     * dallanexActivity.session must already be set, because body reads its bank list and bank name
     * during construction.
     */
    public UmpMainLayout(DallanexActivity dallanexActivity) {
        super(dallanexActivity);

        this.dallanexActivity = dallanexActivity;

        this.setLayoutParams(new LayoutParams(CustomizeLayoutParams.layout_all_fill));

        this.setBackgroundResource(ResourceHelper.getDrawableId(dallanexActivity, "ump_qucikpay_bg"));

        header();

        body();

    }
    
    

    /**切换导航栏到普通类型
     * 
     */
    public void changeHeaderToNormal(){
        
        // The null checks let these switches run safely before header has created the views;
        // visibility is changed only when it differs.
        if (logo != null) {
            if (logo.getVisibility() != View.VISIBLE) {
                logo.setVisibility(View.VISIBLE);
            }
        }
        
        if (textTv != null) {
            if (textTv.getVisibility() != View.GONE) {
                textTv.setVisibility(View.GONE);
            }
        }
        
        
    }
    /**切换导航栏到只显示text的类型
     * 
     */
    public void changeHearderToText(){
        // Mirror of changeHeaderToNormal: shows the title text and hides the logo.
        if (textTv != null) {
            if (textTv.getVisibility() != View.VISIBLE) {
                textTv.setVisibility(View.VISIBLE);
            }
        }
        if (logo != null) {
            if (logo.getVisibility() != View.GONE) {
                logo.setVisibility(View.GONE);
            }
        }
        
    }

    /**
     * Builds the header row: logo and hidden title text centred, back button on the left and more
     * button on the right, both sending clicks to this layout.
     */
    protected void header() {

        RelativeLayout headerLayout = new RelativeLayout(dallanexActivity);
        headerLayout.setId(ump_header_id);
        LayoutParams headerLp = new LayoutParams(
                CustomizeLayoutParams.layout_height_wrap);
        headerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.setLayoutParams(headerLp);
        headerLayout.setBackgroundResource(ResourceHelper.getDrawableId(dallanexActivity, "ump_header_bg"));
        //添加logo
        logo = new ImageView(dallanexActivity);
        logo.setImageResource(ResourceHelper.getDrawableId(dallanexActivity, "ump_header_logo"));
        LayoutParams allLp = new LayoutParams(
                CustomizeLayoutParams.layout_all_wrap);
        allLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setLayoutParams(allLp);
        headerLayout.addView(logo);
        
        textTv = new TextView(dallanexActivity);
        textTv.setText("请选择银行卡");
        textTv.setTextColor(Color.WHITE);
        textTv.setTextSize(22);
        
        LayoutParams tvLp = new LayoutParams(
                CustomizeLayoutParams.layout_all_wrap);
        tvLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textTv.setVisibility(View.GONE);
        headerLayout.addView(textTv, tvLp);

        //添加返回按钮
        Button back_btn = new Button(dallanexActivity);
        LayoutParams blp = new LayoutParams(
                CustomizeLayoutParams.layout_all_wrap);
        blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        blp.addRule(RelativeLayout.CENTER_VERTICAL);
        back_btn.setLayoutParams(blp);
        back_btn.setBackgroundDrawable(new UmpSimpleBtn(
                dallanexActivity, "ump_header_back_btn_normal",
                "ump_header_back_btn_forcus").getBtn());
        // Ids 4 and 5 are the literal values matched in onClick and do not clash with
        // ump_header_id 1 in this layout.
        back_btn.setId(4);
        back_btn.setOnClickListener(this);
        headerLayout.addView(back_btn);

        Button more_btn = new Button(dallanexActivity);
        // The tag is checked in onClick as well as the id, so the more page opens only for this
        // button.
        more_btn.setTag("more");
        LayoutParams tlp = new LayoutParams(
                CustomizeLayoutParams.layout_all_wrap);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        more_btn.setLayoutParams(tlp);
        more_btn.setId(5);
        
        more_btn.setBackgroundDrawable(new UmpSimpleBtn(
                dallanexActivity, "ump_header_more_btn_normal",
                "ump_header_more_btn_touch").getBtn());
        more_btn.setOnClickListener(this);
        headerLayout.addView(more_btn);

        addView(headerLayout);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case 4:
                // 返回
                dallanexActivity.navigateBack();

                break;
            case 5:
                // 打开更多页面
                String btnTag = (String) v.getTag();
                if ("more".equals(btnTag)) {
                    LogUtil.log("帮助");
                	Analytics.trackEvent(dallanexActivity,
                            PageNames.getPageName(UmpMainLayout.class), "10000004", true);
                	AlertUtil.hideLoading(dallanexActivity);
                    try {
                        
                        changeHeaderToNormal();
                        dallanexActivity.getViewSwitcher().showViewWithCallback(new UmpMoreView(
                                dallanexActivity).getView(),new ViewCallback() {			
                            @Override
                            public void doSomething(View newView) {
                                View oldView = dallanexActivity.getViewSwitcher().getCurrentView();
                                if (oldView != null){
                                    Analytics.onPageEnd(dallanexActivity,
                                        PageNames.getPageName(oldView.getClass()));
                                }
                                
                                Analytics.onPageStart(dallanexActivity,
                                        PageNames.getPageName(newView.getClass()));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            default:
                break;
        }

    }

    /**
     * Fills the area under the header and picks the first page from the session's bank data.
     */
    private void body() {

        LinearLayout middleLayout = new LinearLayout(dallanexActivity);

        LayoutParams middleLp = new LayoutParams(
                CustomizeLayoutParams.layout_all_fill);

        middleLp.addRule(RelativeLayout.BELOW, ump_header_id);

        middleLayout.setLayoutParams(middleLp);
        addView(middleLayout);

        // The switcher renders into middleLayout and is stored on the activity, so the more button
        // and later pages switch pages through the same instance.
        final ViewSwitcher mSwitcher = new ViewSwitcher(dallanexActivity, middleLayout,this);
        dallanexActivity.setViewSwitcher(mSwitcher);

        // With no bank list, a BankBean is built from the session's single bankName and bankCode.
        // UmpLoadingView lets an empty list reach this point only when bankName is set, so the
        // toast covers a session that skipped that check.
        if (dallanexActivity.session.getBankList() == null || dallanexActivity.session.getBankList().size() == 0) {
            try {
                BankBean bean = new BankBean();
                bean.setBankName(dallanexActivity.session.getBankName());
                bean.setBankCode(dallanexActivity.session.getBankCode());
                dallanexActivity.paramBean.setBankBean(bean);

                if (!TextUtils.isEmpty(dallanexActivity.session.getBankName())) {
                    mSwitcher.showView(
                            new UmpPayElementsInputView(dallanexActivity,
                                    dallanexActivity.paramBean).getView(), false);
                } else {
                    Toast.makeText(dallanexActivity, "服务端银行列表为空", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //选择银行卡页面
            isBankListVisible = true;

            final CardSelectView cardSelectView = new CardSelectView(dallanexActivity);

            // The list starts with type "1" banks and falls back to type "0" only when
            // filterByType returns null; an empty, non-null list does not trigger the fallback.
            ArrayList<BankBean> creditBanklist = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "1");

            if (creditBanklist == null) {
                creditBanklist = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "0");
            }

            cardSelectView.setAdapter(CardSelectView.createAdapter(creditBanklist, dallanexActivity));

            PageLayoutView cardSelectPageView = cardSelectView.getView();

            cardSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    BankBean bean = (BankBean) ((CardListAdapter) parent.getAdapter())
                            .getItemValue(position);
                    try {
                        // Stores the opposite code of the selector's current type: current "0"
                        // stores "1", current "1" stores "0", and any other value leaves the card
                        // type as it was.
                        if ("0".equals(cardSelectView.getCurrentCardType())) {
                            dallanexActivity.paramBean.setCardType("1");
                        } else if ("1".equals(cardSelectView.getCurrentCardType())) {
                            dallanexActivity.paramBean.setCardType("0");
                        }
                        dallanexActivity.paramBean.setBankBean(bean);

                        mSwitcher.showView(
                                new UmpPayElementsInputView(dallanexActivity,
                                        dallanexActivity.paramBean).getView(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                mSwitcher.showView(cardSelectPageView, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds a bottom-aligned strip with ump_footer_id and a background image; the constructor
     * builds only header and body.
     */
    protected void footer() {

        footerRelative = new RelativeLayout(dallanexActivity);
        LayoutParams footerlp = new LayoutParams(
                CustomizeLayoutParams.layout_height_wrap);

        footerlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerRelative.setLayoutParams(footerlp);
        footerRelative.setId(ump_footer_id);
        ImageView footerImage = new ImageView(dallanexActivity);

        footerImage.setLayoutParams(new LinearLayout.LayoutParams(
                CustomizeLayoutParams.layout_height_wrap));
        footerImage.setBackgroundResource(ResourceHelper.getDrawableId(dallanexActivity, "ump_footer_bg"));

        footerRelative.addView(footerImage);
        addView(footerRelative);
    }

    /**
     * Returns new params that fill the width and wrap the height; FILL_PARENT is the older name
     * for MATCH_PARENT.
     */
    public LinearLayout.LayoutParams linParamsFW() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
