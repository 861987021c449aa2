/*
 * Swaps pages inside one container of UmpMainLayout and keeps a back stack of earlier pages.
 * Showing a page hides the keyboard, clears the container, updates the header buttons, attaches
 * the new page and pushes the old current page. Going back pops the last pushed page and
 * reattaches it the same way. viewKeys holds the stack order and viewMap holds the pages by key;
 * pushView and popView change both together.
 */
package com.dallanex.quickpay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dallanex.analytics.Analytics;
import com.dallanex.quickpay.layout.FadeInAndOutAnimationSwitchCallback;
import com.dallanex.quickpay.layout.UmpHelpDetail;
import com.dallanex.quickpay.layout.UmpMainLayout;
import com.dallanex.quickpay.layout.UmpMoreView;
import com.dallanex.quickpay.layout.UmpResultView;
import com.dallanex.quickpay.layout.UmpSignResultView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 
 * 此类:提供页面切换逻辑（Activity 页面切换逻辑）
 */

public class ViewSwitcher {

	private Context           context;
	private View              currentView  = null; 	// 当前View
	private UmpMainLayout     mainLayout   = null; 	// 主View
	private ViewGroup         container;           // 主View里面的viewgroup,替换的view层
	
	/**
	 * Supplies the keys "default0", "default1" and so on for pages with no tag or empty tag text.
	 */
	private int               defaultViewCounter = 0;
	private Map<String, View> viewMap    = new LinkedHashMap<String, View>();
	private List<String>      viewKeys   = new ArrayList<String>();
	
	public ViewSwitcher(Context context, ViewGroup container, UmpMainLayout mainLayout) {
		this.context = context;
		this.container = container;
		this.mainLayout = mainLayout;
	}
	
	// 添加页面至栈（viewMap，viewKeys）
	private void pushView(View view) {
		if (view != null) {
			Object tag = view.getTag();
			// The tag text becomes the key, so a page tagged "pay" is stored under "pay".
			if (tag != null && !"".equals(tag.toString())) {
				viewKeys.add(tag.toString());
				viewMap.put(tag.toString(), view);
			} else {
				String defaultTag = "default" + (defaultViewCounter++);
				viewKeys.add(defaultTag);
				viewMap.put(defaultTag, view);
			}
		}
	}
	
	// 从栈中取出页面，并从hash中去除此页面,并返回该view
	private View popView() {
		if (hasBackStack()) {
			// Removes the last key, so pages come back in the reverse order of being pushed.
			String key = viewKeys.remove(viewKeys.size() - 1);
			return viewMap.remove(key);
		} else {
			return null;
		}
	}
	// 判断是否有可以回到上一个view的栈
	private boolean hasBackStack() {
		return getStackSize() >= 1;
	}

	private int getStackSize() {
		return viewKeys.size();
	}
	
	// 加载下一个view方法(with callback),ViewCallback
	public void showViewWithCallback(View view, ViewCallback callback) {
		try {
			if (view == null) {
				// rethrowUnchecked rethrows this unchanged, so callers receive a checked Exception
				// that is not declared.
				throw new Exception("view is null");
			}
			// 隐藏键盘
			hideKeyboard(currentView);
			// 先移除所有的当前view层
			container.removeAllViews();
			//改变footView
			updateNavigationButtons(view, currentView);	// 更新头尾按钮信息,UmpMainLayout中头尾button,android中ID为"4"、"5"
			// The callback sees the new page before it is attached, while currentView still holds
			// the old one.
			if (callback != null) {
				callback.doSomething(view);//调用接口回调
			}
			container.addView(view);// 将下一层view加载进来
			// The old page is pushed only after the new one is attached; the first page shown
			// leaves the stack empty.
			if (currentView != null) {//将此View加载进栈，同时保存在Hash组中,返回时需这样处理
				pushView(currentView);
			}
			currentView = view;//view替换currentView

		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	// 切换到结果页，完成后回调（旧页面，新页面）
	public void switchView(View view, FadeInAndOutAnimationSwitchCallback callback) {
		// Captured before showViewWithCallback replaces currentView, so the callback gets the old
		// page and the new page in that order.
		View start = currentView;
		showViewWithCallback(view, null);
		if (callback != null) {
			callback.onSwitchComplete(start, view);
		}
	}

	// 结果页无内容时，保持当前页显示
	public void showResultPage() {
		if (currentView != null) {
			currentView.setVisibility(View.VISIBLE);
		}
	}

	// 加载下一个view方法(without callback)
	public void showView(View view, boolean needSavePreView) {
		try {
			if (view == null) {
				throw new Exception("view is null");
			}
			// 隐藏键盘
			hideKeyboard(currentView);
			// 先移除所有的当前view层
			container.removeAllViews();
			//更新按钮信息
			updateNavigationButtons(view, currentView);
			// 将下一层view加载进来
			container.addView(view);
			// With needSavePreView false, the old page is dropped instead of stacked, so Back
			// skips it.
			if (currentView != null && needSavePreView) {
				// 将此View加载进栈，同时保存在Hash组中,返回时需这样处理
				pushView(currentView);
			}
			currentView = view;

		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}

	}

	// 返回上一个view
	public void goBack() {
		// 取出上一层页面view,弹出栈中的view
		View preView = popView();
		if (preView != null) {
			hideKeyboard(preView);
			container.removeAllViews();
			// The page being left is passed as pv, so leaving a result or help page can restore
			// the buttons.
			updateNavigationButtons(preView, currentView);
			container.addView(preView);

			currentView = preView;

			currentView.clearFocus();
			if (!currentView.hasFocus()) {
				currentView.requestFocus();
			}
		} else {
			if (currentView != null) {
				hideKeyboard(currentView);
			}

			// With an empty stack, goBack finishes the activity, while goBackWithCallback lets a
			// non-null callback decide.
			if (context instanceof Activity) {
				finishActivity();
			}
		}
	}
	
	/**
	 * 返回上一个view，带回调函数；无上一个view且无回调时结束activity
	 * @param callback
	 */
	public void goBackWithCallback(ViewCallback callback) {
		// 取出上一层页面view,弹出栈中的view
		View preView = popView();
		if (preView != null) {
			hideKeyboard(preView);
			container.removeAllViews();
                
            if(callback!=null)//页面重绘
                callback.doSomething(preView);
			//恢复底部
			updateNavigationButtons(preView, currentView);
			container.addView(preView);
			
			currentView = preView;
			
			currentView.clearFocus();
			if(!currentView.hasFocus()){
				currentView.requestFocus();
			}
		} else {
			// The callback receives null here; ScreenRefreshCallback then shows the cancel dialog,
			// and the current page stays attached.
			if(callback!=null)
			    callback.doSomething(preView);
			else if(context instanceof Activity){
			    finishActivity();
			    return;
			}
			if (currentView != null) {
				hideKeyboard(currentView);
			}
			
		}

	}
	
	/*
	 * 结束activity
	 */
	private void finishActivity() {
		((Activity)context).finish();
	}
	
    /**
     * 隐藏键盘
     */
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// For an Activity context, the token comes from the decor view, so the view argument is
		// ignored and may be null; otherwise the given view supplies the token.
		if (context instanceof Activity) {
			imm.hideSoftInputFromWindow(((Activity) context).getWindow()
					.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 获取当前页
	 */
	public View getCurrentView() {
		return currentView;
	}
	
	/**
	 * 更新(取消/返回)按钮显示,及清除文本提示信息
	 * @param v 下一个view
	 * @param pv  上一个view
	 */
	public void updateNavigationButtons(View v, View pv) {
		// IDs 4 and 5 are the header back and help buttons and 6 is the message text; a missing ID
		// leaves that element untouched.
		Button backButton = (Button) mainLayout.findViewById(4);// 返回按钮
		Button moreButton = (Button) mainLayout.findViewById(5);// 帮助按钮
		boolean isResultV = (v.getClass() == UmpResultView.class || (pv != null && pv.getClass() == UmpResultView.class));// 当前页或上一页为结果页
		boolean isSignResultV = (v.getClass() == UmpSignResultView.class || (pv != null && pv.getClass() == UmpSignResultView.class));// 当前页或上一页为签约结果页
		// Entering UmpResultView or UmpSignResultView hides both back and help; leaving one shows
		// back again and leaves help alone.
		if (backButton != null && (isResultV || isSignResultV)) {
			if (v.getClass() == UmpResultView.class || v.getClass() == UmpSignResultView.class) {
				backButton.setVisibility(View.GONE);// 隐藏返回按钮
				if(moreButton != null && moreButton.getVisibility() != View.GONE)
                    moreButton.setVisibility(View.GONE);
			} else if (pv.getClass() == UmpResultView.class || pv.getClass() == UmpSignResultView.class) {
				backButton.setVisibility(View.VISIBLE);
			}
		}
		// 切换帮助列表：隐藏/显示帮助
		if (moreButton != null && (v.getClass() == UmpMoreView.class
				|| (pv != null && pv.getClass() == UmpMoreView.class))) {
			if (v.getClass() == UmpMoreView.class) {
				moreButton.setVisibility(View.GONE);
			} else if (pv.getClass() == UmpMoreView.class) {
				moreButton.setVisibility(View.VISIBLE);
			}
		}
		// Entering UmpHelpDetail hides the help button, and leaving it shows the button again.
		if(moreButton != null && (v.getClass() == UmpHelpDetail.class
                || (pv != null && pv.getClass() == UmpHelpDetail.class))){
		    if (v.getClass() == UmpHelpDetail.class) {
                moreButton.setVisibility(View.GONE);
            } else if (pv.getClass() == UmpHelpDetail.class) {
                moreButton.setVisibility(View.VISIBLE);
            }
		}
		// 更多界面不显示
		if (moreButton != null && v.getClass() == UmpMoreView.class) {
			moreButton.setVisibility(View.GONE);
		}
 
		if (v != null)
			Analytics.trackEvent(context, PageNames.getPageName(v.getClass()), "10000001", PageNames.getPageName(v.getClass()), false);
		// 清除文本提示信息
		TextView msgText = (TextView) mainLayout.findViewById(6);// 文本提示框（<p>）
		if (msgText != null && v != null) {
			// Clears any message left by the previous page.
			msgText.setText("");
		}

	}

	// 原样抛出异常（含受检异常），不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the unchecked cast never fails
		// and the original Throwable, checked or not, is thrown as it is; callers write throw only
		// to satisfy the compiler, since this never returns.
		throw (T) thrown;
	}
}
