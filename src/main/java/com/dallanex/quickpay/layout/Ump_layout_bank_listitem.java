/*
 * Builds one bank-list row: a full-width LinearLayout holding a single TextView with 2dp padding
 * on every side and the small black content style. Each getView call creates a new TextView and
 * stores it. getump_bank_listitem_text therefore returns the text of the most recently built row,
 * and null before the first call.
 */
package com.dallanex.quickpay.layout;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.quickpay.layout.values.StyleValues;
import com.dallanex.quickpay.util.DensityUtil;

/**
 * 功能描述： 银行列表的itme
 */
public class Ump_layout_bank_listitem  {
	
	private LinearLayout mainLine;
	private int itemPadding; //itme padding
	private Context context;
	
	private TextView ump_bank_listitem_text;

	public View getump_bank_listitem_text() {
		return ump_bank_listitem_text;
	}

	public Ump_layout_bank_listitem(Context context){
		this.context = context;
		this.itemPadding = DensityUtil.dip2px(this.context, 2);;
	}

	/**
	 * 描    述：加载整布局
	 * @return
	 */
	public View getView(){
		mainLine = new LinearLayout(context);
		// The row is handed to a ListView, so it uses AbsListView.LayoutParams, the type the list
		// gives its children.
		mainLine.setLayoutParams(listParamsFW());

		mainLine.addView(listItem());

		return mainLine;
	}
	
	/**
	 * 描        述：listiem
	 */
	private View listItem(){
		
		ump_bank_listitem_text = new TextView(context);
		
		// Filling the row makes the whole row width the text's area.
		ump_bank_listitem_text.setLayoutParams(listParamsFF());
		StyleValues.setTextStyle(StyleValues.ump_contentBlack_small,ump_bank_listitem_text);
		ump_bank_listitem_text.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
		return ump_bank_listitem_text;
	}
	
	private LinearLayout.LayoutParams listParamsFF() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	}

	private AbsListView.LayoutParams listParamsFW() {
		return new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
	}
}
