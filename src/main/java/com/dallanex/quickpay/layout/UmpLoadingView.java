/*
 * Shows a centred, animated loading panel while it sends the payment initialisation request, then
 * turns the reply into either the main payment layout or an alert that closes the activity. The
 * constructor picks the request. The sign flow sends a message carrying the merchant id and sign
 * info; every other request type sends the plain device and trade message. Both build their shared
 * fields through initServerBean and register this view as the callback. onRequestSuccess parses
 * the reply and stores the session on the activity. It writes the terminal id, sequences and
 * versions to ConfigStore, and checks that the bank list can serve the requested card type. The
 * activity's loadingShown flag is set when the view is built and cleared only after a successful
 * init.
 */
package com.dallanex.quickpay.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.RequestType;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.bean.BankListFilter;
import com.dallanex.quickpay.bean.ServerRequestBean;
import com.dallanex.quickpay.net.RequestCallback;
import com.dallanex.quickpay.http.AsyncResponseCallback;
import com.dallanex.quickpay.http.HttpManager;
import com.dallanex.quickpay.http.RequestParams;
import com.dallanex.quickpay.PageNames;
import com.dallanex.quickpay.bean.InitEntity;
import com.dallanex.quickpay.util.AlertUtil;
import com.dallanex.quickpay.util.ConfigStore;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.DeviceInfo;
import com.dallanex.quickpay.util.LogUtil;
import com.dallanex.quickpay.util.ResourceHelper;
import com.dallanex.quickpay.util.ResponseParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts both as the visible loading screen and as the RequestCallback for its own request, so each
 * callback first drops replies that arrive once the activity is finishing.
 */
public class UmpLoadingView extends RelativeLayout implements RequestCallback {
    private static final boolean DEBUG = false;

    private static final String TAG = "UmpLoadingView";

    /**
     * context can be swapped by onScreenChanged and feeds analytics, dialog building and the
     * network-type lookup; dallanexActivity stays fixed and owns the session and payment
     * parameters.
     */
    Context context;
    DallanexActivity dallanexActivity;

    /**
     * Set as a side effect of every initServerBean call and sent as the imei field; it stays null
     * until the first request is built.
     */
    public String imeiOruuid;

    public UmpProgressImageView progressBar;

    public TextView ump_welcome_loading;

    /**
     * Only replaces the stored context: views already built keep the one they were created with,
     * while later analytics calls and getLoadingDialogView use the new one.
     */
    public void onScreenChanged(Context newContext){
        this.context = newContext;
    }

    /**
     * Builds a vertical panel with the animated icon above a single-line message; every margin
     * goes through DensityUtil.dip2px, so the spacing scales with screen density.
     */
    public View getLoadingDialogView() {
        LinearLayout contentView=new LinearLayout(context);
        contentView.setBackgroundResource(ResourceHelper.getDrawableId(context,"ump_sdk_loading_bg"));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        final ImageView icon = new ImageView(context);

        LinearLayout.LayoutParams lp = UmpBaseView.linParamsWW();
        lp.setMargins(0, DensityUtil.dip2px(context, 14), 0, 0);
        icon.setLayoutParams(lp);
        icon.setBackgroundDrawable(AlertUtil.loadDrawable(context, "ump_sdk_loading", 11));
        contentView.addView(icon);
        // The animation is started from a posted runnable because AnimationDrawable.start has no
        // effect before the view is attached to a window. The cast assumes loadDrawable returned
        // an AnimationDrawable; any other drawable throws ClassCastException when the runnable
        // runs.
        icon.post(new Runnable() {

            @Override
            public void run() {
                AnimationDrawable frameAnimation = (AnimationDrawable) icon.getBackground();
                frameAnimation.start();
            }
        });

        TextView ump_welcome_loading = new TextView(context);
        ump_welcome_loading.setText("正在进入安全支付环境...");
        ump_welcome_loading.setTextSize(17);
        ump_welcome_loading.setTextColor(Color.BLACK);
        ump_welcome_loading.setSingleLine(true);

        lp = UmpBaseView.linParamsWW();
        lp.setMargins(DensityUtil.dip2px(context, 35), DensityUtil.dip2px(context, 17), DensityUtil.dip2px(context, 35), DensityUtil.dip2px(context, 17));
        ump_welcome_loading.setLayoutParams(lp);
        contentView.addView(ump_welcome_loading);
        return contentView;
    }

    /**
     * Building the view is enough to start initialisation, because the request is sent from here.
     * The activity must already hold paramBean, which is read to choose the request type.
     */
    public UmpLoadingView(final DallanexActivity activity) {
        super(activity);

        this.context = activity;
        this.dallanexActivity = activity;
        // Cleared only in onRequestSuccess after a "0000" reply; on the failure paths it stays set
        // while the alert closes the activity.
        dallanexActivity.loadingShown = true;
        //页面最外层布局文件
        View radContentView = getLoadingDialogView();
        LayoutParams rlp = UmpBaseView.relaParamsWW();
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(radContentView, rlp);

        if ((dallanexActivity.paramBean.getRequestType() == RequestType.SIGN)) {
            requestSignLoadingNet(activity);
        } else {
            requestLoadingNet(activity);
        }
    }


    /**
     * Records an analytics event tagging the command code with the static terminal id, builds the
     * bean and logs it, then posts asynchronously with this view as the callback.
     */
    private void requestLoadingNet(DallanexActivity activity) {
        String command = "104001";// 报文的编码
        Analytics.trackEvent(activity, PageNames.getPageName(UmpLoadingView.class),
                "10200001", "(" + command + ")" + DallanexActivity.terminalId, false);
        ServerRequestBean bean = initServerBean();
        // Each & becomes a newline so that every request field appears on its own log line.
        LogUtil.log(TAG, ("初始化请求参数" + bean).replace("&", "\n"));

        AsyncResponseCallback callback = new AsyncResponseCallback(this);
        HttpManager.getInstance(activity).sendRequest(activity, "https://api.example:8080/wirelessbusi/commenurl", new RequestParams(
                command, bean, activity), callback);
    }

    /**
     * Same sequence as requestLoadingNet, but with its own command code and a bean built from the
     * merchant id and sign info in paramBean.
     */
    private void requestSignLoadingNet(DallanexActivity activity) {
        String command = "104009";// 报文的编码
        Analytics.trackEvent(activity, PageNames.getPageName(UmpLoadingView.class),
                "10200001", "(" + command + ")" + DallanexActivity.terminalId, false);

        ServerRequestBean bean = initServerBean(activity.paramBean.getMerId(), activity.paramBean.getSignInfo());
        LogUtil.log(TAG, ("初始化请求参数" + bean).replace("&", "\n"));

        AsyncResponseCallback callback = new AsyncResponseCallback(this);
        HttpManager.getInstance(activity).sendRequest(activity, "https://api.example:8080/wirelessbusi/commenurl", new RequestParams(
                command, bean, activity), callback);
    }

    /**
     * Starts from the base bean, then blanks the trade number copied from the activity, so the
     * sign request always sends an empty one alongside the sign info and merchant id.
     */
    private ServerRequestBean initServerBean(String infoMerId, String infoSign) {
        ServerRequestBean bean = initServerBean();
        bean.setTradeNo("");
        bean.setSignInfo(infoSign);
        bean.setMerId(infoMerId);
        return bean;
    }

    /**
     * Builds a fresh bean on every call from device info and stored config. The terminal id comes
     * from ConfigStore and is empty after a 00040008 reply has cleared it.
     */
    private ServerRequestBean initServerBean() {
        ServerRequestBean bean = new ServerRequestBean();


        ConfigStore configStore = new ConfigStore(dallanexActivity);
        String terminalId = configStore.getConfig("terminalId");

        imeiOruuid = AlertUtil.getImeiOrUuid(dallanexActivity, terminalId);

        bean.setCardType(dallanexActivity.paramBean.getCardType());

        String macAddr = DeviceInfo.getMacAddress(dallanexActivity);
        String model = DeviceInfo.getModel();
        String osVersion = DeviceInfo.getOsVersion();

        String umpVer = configStore.getConfig(
                "newestUmpVer");
        String upopVer = configStore.getConfig(
                "newestUpopVer");

        // A missing stored version is sent as "1", as on a first run before any successful init
        // has written newestUmpVer or newestUpopVer.
        if (TextUtils.isEmpty(umpVer))
            umpVer = "1";
        if (TextUtils.isEmpty(upopVer))
            upopVer = "1";


        // The bean's own command field is fixed here and differs from the command code the callers
        // pass to RequestParams.
        bean.setCommand("400001");
        bean.setShortBankName(dallanexActivity.shortBankName);
        bean.setServiceCode("300000");// 支付平台内置的商户编号
        bean.setVersion("1");
        bean.setPlatform("6");// 操作系统
        bean.setImei(imeiOruuid); // 终端串号
        bean.setMacAddress(macAddr); // mac地址
        bean.setNetworkType(DeviceInfo.getNetworkType(context)); // 网络
        bean.setExtra("");// 保留信息
        bean.setMerCustId(dallanexActivity.merCustId);// 商户用户号
        bean.setModel(model);// 手机型号
        bean.setOsVersion(osVersion);// 操作系统版本
        bean.setTerminalId(terminalId); // 终端编号
        bean.setTradeNo(dallanexActivity.tradeNo); // 交易流水号
        bean.setUmpVer(umpVer); // 版本号
        bean.setUpopVer(upopVer);// 银行配置文件版本号

        return bean;
    }

    /**
     * Records a network-error event and shows an alert; both its button and the back key end the
     * flow through exitSDK.
     */
    @Override
    public void onRequestFailure(int requestType, Throwable t, Object data) {
        if (dallanexActivity.isFinishing())
            return;
        Analytics.trackEvent(context, PageNames.getPageName(UmpLoadingView.class),
                "10200002", "网络异常", false);
        AlertUtil.showAlert(dallanexActivity, "提示", "网络异常，请重试",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.trackEvent(context, PageNames.getPageName(UmpLoadingView.class),
                                "10200002", "网络异常，请重试", false);
                        exitSDK(dialog);
                    }
                },
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Reacting only on key-up means one back press calls exitSDK once;
                        // returning false leaves the event to the dialog's default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            Analytics.trackEvent(context, PageNames.getPageName(UmpLoadingView.class),
                                    "10200002", "网络异常，请重试", false);
                            exitSDK(dialog);
                        }
                        return false;
                    }


                });
    }

    @Override
    public void onRequestSuccess(int requestType, Object data) {
        if (dallanexActivity.isFinishing())
            return;
        // The callback must deliver the raw XML text, because data is cast straight to String.
        String xml = (String) data;
        ConfigStore configStore = new ConfigStore(dallanexActivity);

        Map<String, String> parseXml = ResponseParser.parseXml(xml);

        // A null map means the XML could not be parsed; a null InitEntity below is treated the
        // same way, and both end in initFailed.
        if (parseXml == null) {
            Analytics.trackEvent(context, PageNames.getPageName(UmpLoadingView.class),
                    "10200002", AlertUtil.formatResult("初始化接口", "xml数据解析异常"), false);

            initFailed("数据解析异常，请重试。");
            return;
        }

        InitEntity entity = ResponseParser.parseInit(parseXml);

        // The analytics endpoint is updated before the result code is checked, so error replies
        // that parse still set it.
        if(null != entity)
        	Analytics.setEndpoint(entity.getEndpoint());
        else {
            initFailed("数据解析异常，请重试。");
            return;
        }
        
        Analytics.trackEvent(context, PageNames.getPageName(UmpLoadingView.class),
                "10200002", AlertUtil.formatResult(entity.getResultCode(),
                        entity.getResultMessage()), false);

        // Any result other than "0000" fails init. On 00040008 the stored terminal id and umpuuid
        // are blanked first, so the next request is built without that terminal id.
        if (!"0000".equals(entity.getResultCode())) {
            // 00040008表示终端号不一致，需要清除本地终端号
            if ("00040008"
                    .equals(entity.getResultCode())) {
                configStore.putConfig("terminalId", "");
                configStore.putConfig("umpuuid", "");
            }
            initFailed(entity.getResultMessage());
            return;
        }

        // The session is stored before the bank checks because UmpMainLayout reads its bank list
        // and bank name.
        dallanexActivity.session = entity;

        // 如果终端号不为空，更新本地终端号
        String terminalId = entity.getTerminalId();
        // A null or empty terminal id in the reply keeps the stored one.
        if (terminalId != null && !"".equals(terminalId)) {
            configStore.putConfig("terminalId", terminalId);
            Analytics.setTerminalId(terminalId);
        }

        // 更新银行配置文件序列和版本号到本地
        if (!TextUtils.isEmpty(entity.getUmpSeq())) {
            configStore.putConfig("newestUmpSeq",
                    entity.getUmpSeq());

            if (!TextUtils.isEmpty(entity.getUmpVer()))
                configStore.putConfig("newestUmpVer",
                        entity.getUmpVer());
        }
        if (!TextUtils.isEmpty(entity.getUpopSeq())) {
            configStore.putConfig("newestUpopSeq",
                    entity.getUpopSeq());
            if (!TextUtils.isEmpty(entity.getUpopVer()))
                configStore.putConfig("newestUpopVer",
                        entity.getUpopVer());
        }
        
        Analytics.startSession(dallanexActivity);
        
        dallanexActivity.loadingShown = false;

        Analytics.onPageEnd(context, PageNames.getPageName(UmpLoadingView.class));

        ArrayList<BankBean> debitBanklist = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "0");
        ArrayList<BankBean> creditBanklist = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "1");

        // When the merchant fixed a card type and no shortBankName is set, the matching filtered
        // list must be non-empty; cardType "1" with only type "0" banks shows the unsupported-card
        // alert, and other cardType values are not checked. Otherwise init fails only when the
        // bank list is empty and the session also names no single bank.
        if (!TextUtils.isEmpty(dallanexActivity.paramBean.getCardType()) && TextUtils.isEmpty(dallanexActivity.shortBankName)) {
            if (dallanexActivity.paramBean.getCardType().equals("1")) {

                if (creditBanklist == null || creditBanklist.size() == 0) {
                    bankListErrorPrompt();
                    return;
                }
            } else if (dallanexActivity.paramBean.getCardType().equals("0")) {
                if (debitBanklist == null || debitBanklist.size() == 0) {
                    bankListErrorPrompt();
                    return;
                }
            }
        } else {
            if (dallanexActivity.session.getBankList() == null || dallanexActivity.session.getBankList().size() == 0) {
                if (TextUtils.isEmpty(dallanexActivity.session.getBankName())) {
                    bankListErrorPrompt();
                    return;
                }
            }
        }

        // Replacing the content view discards this loading view; the new layout builds its body
        // from the session stored above.
        UmpMainLayout mainLayout = new UmpMainLayout(dallanexActivity);
        dallanexActivity.setContentView(mainLayout);


    }

    /**
     * Closes with plain finish, unlike exitSDK, so no cancel result code or page-end event is
     * sent.
     */
    private void bankListErrorPrompt() {
        AlertUtil.showAlert(dallanexActivity, "提示", "该商户暂不支持此类型银行卡！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dallanexActivity.finish();
            }
        });
    }

    /**
     * Shared end point for every init error: the button or a back key-up calls exitSDK. Returning
     * true consumes every key, so back cannot simply dismiss the dialog and leave the loading
     * screen up.
     */
    private void initFailed(String message) {
        AlertUtil.showAlert(dallanexActivity, "提示", message,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        exitSDK(dialog);
                    }
                },
                new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog,
                                         int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                            exitSDK(dialog);

                        return true;
                    }
                }

        );

    }

    /**
     * Ends page tracking and dismisses the dialog, then finishes with code 1001 and a user-cancel
     * message, so network and init failures both reach the caller as a cancellation.
     */
    final void exitSDK(DialogInterface dialog) {
        Analytics.onPageEnd(context, PageNames.getPageName(UmpLoadingView.class));

        dialog.dismiss();
        dallanexActivity.finishWithResult("1001",
                "用户取消支付");

    }
}
