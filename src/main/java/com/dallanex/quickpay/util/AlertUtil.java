/*
 * Static helpers for the payment screens: alert dialogs, keyboard and network checks, input
 * validation, formatting, a stored device id, frame animations and the card-number encryption key.
 * Alerts share one static slot that holds the last dialog shown, so hideAlert closes only the most
 * recent one.
 */
package com.dallanex.quickpay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.dallanex.quickpay.DallanexActivity;

import java.util.Calendar;
import java.util.UUID;

public class AlertUtil {

	// 最近一次弹出的提示框
	private static AlertDialog lastAlert;

	public static void showAlert(DallanexActivity context, String title, String message) {
		showAlert(context, title, message, null, null);
	}

	public static void showAlert(DallanexActivity context, String title, String message,
			DialogInterface.OnClickListener onClickListener) {
		showAlert(context, title, message, onClickListener, null);
	}

	public static void showAlert(DallanexActivity context, String title, String message,
			DialogInterface.OnClickListener onClickListener, DialogInterface.OnKeyListener onKeyListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", onClickListener);
		builder.setOnKeyListener(onKeyListener);
		// show builds and displays the dialog in one call, and returns it for later dismissal.
		lastAlert = builder.show();
	}

	public static void hideAlert(DallanexActivity context) {
		if (lastAlert != null) {
			lastAlert.dismiss();
			lastAlert = null;
		}
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so it works whichever view holds focus.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * 加载动画已结束
	 */
	public static void hideLoading(DallanexActivity context) {
		context.loadingShown = false;
	}

	public static boolean isNetworkAvailable(DallanexActivity context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNumber(String mobile) {
		// matches tests the whole string, so a twelfth digit, spaces or a +86 prefix all fail.
		return mobile.matches("1\\d{10}");
	}

	/**
	 * expiry is the month followed by the year (MMYYYY, or MMYY); valid from the current month on.
	 */
	public static boolean isValidDate(DallanexActivity context, String expiry) {
		// The first two characters are the month and everything after them is the year, so both
		// MMYY and MMYYYY parse. Fewer than two characters, or non-digits, throw.
		int month = Integer.parseInt(expiry.substring(0, 2));
		int year = Integer.parseInt(expiry.substring(2));
		if (year < 100)
			year += 2000;
		Calendar now = Calendar.getInstance();
		// Both sides count months since year 0. Calendar.MONTH is zero-based, hence the +1, so a
		// card expiring this month still passes and one that expired last month fails.
		return year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
	}

	/**
	 * 分转元，不带"元"（页面上已有"￥"）
	 */
	public static String formatAmount(String fen) {
		String yuan = TextFormatter.formatYuan(fen);
		// Drops the final character of formatYuan's result.
		return yuan.substring(0, yuan.length() - 1);
	}

	/**
	 * 统计事件的标签，如 "(104004)网络异常"
	 */
	public static String formatResult(String code, String message) {
		return "(" + code + ")" + message;
	}

	/**
	 * 本机标识：首次生成UUID并保存在ConfigStore("umpuuid")
	 */
	public static String getImeiOrUuid(DallanexActivity context, String terminalId) {
		ConfigStore configStore = new ConfigStore(context);
		String uuid = configStore.getConfig("umpuuid");
		// A missing or empty stored value triggers a new random UUID, which is saved so that later
		// calls return the same id.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			configStore.putConfig("umpuuid", uuid);
		}
		return uuid;
	}

	/**
	 * 帧动画：name_1 ... name_count
	 */
	public static Drawable loadDrawable(Context context, String name, int count) {
		AnimationDrawable animation = new AnimationDrawable();
		for (int i = 1; i <= count; i++) {
			// Each frame is resolved by name, e.g. name_1 to name_3 for a count of 3, and held for
			// 100 ms; setOneShot(false) loops the sequence.
			animation.addFrame(context.getResources().getDrawable(
					ResourceHelper.getDrawableId(context, name + "_" + i)), 100);
		}
		animation.setOneShot(false);
		return animation;
	}

	/**
	 * 加密卡号用的公钥（十六进制）
	 */
	public static String getEncryptKey(Context context, int type) {
		// Returns the same key for every context and type.
		return SecureKeyboard.PUBLIC_KEY;
	}
}
