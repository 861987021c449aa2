/*
 * Builds the bank-picker popup as a RelativeLayout: a 180×300dp background image, a centred title
 * 其他地方银行, and a ListView placed under the title. All sizes are converted from dp to pixels once,
 * in the constructor. getView must run before getUmp_bank_list, which returns null until then.
 * Each getView call builds a new tree and replaces the stored ListView.
 */
package com.dallanex.quickpay.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.quickpay.layout.values.StyleValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

/**
 * 功能描述： 银行列表 弹框的布局
 */
public class Ump_layout_bank_list {


	private RelativeLayout mainRL;
	
	private int popWidth; //弹出窗宽度
	private int popHeight; //弹出窗高度
	private int titleHeight; //标题栏高度
	private int titlePadding; //标题文本padding
	private int listHeight; //银行列表高度
	private int listPaddingTop; //银行列表items 上边距
	private int listPaddingLeft; //银行列表items 向左边距
	private int listPaddingRight; //银行列表items 向右边距
	
	private Context context;
	
	/**
	 * The list uses this title id to place itself below the title, so it only has to be unique
	 * within mainRL.
	 */
	private int ump_bank_list_title_id = 1; //id
	
	public Ump_layout_bank_list(Context context){
		this.context = context;
		
		this.popWidth = DensityUtil.dip2px(this.context, 180);
		this.popHeight = DensityUtil.dip2px(this.context, 300);
		
		this.titleHeight = DensityUtil.dip2px(this.context, 20);
		this.titlePadding = DensityUtil.dip2px(this.context, 3);
		
		this.listHeight = DensityUtil.dip2px(this.context, 260);
		this.listPaddingTop = DensityUtil.dip2px(this.context, 10);
		this.listPaddingLeft = DensityUtil.dip2px(this.context, 8);
		this.listPaddingRight = DensityUtil.dip2px(this.context, 6);
	}

	/**
	 * This is assigned in popBankList, so it holds the list from the latest getView call.
	 */
	private ListView ump_bank_list;
	
	public ListView getUmp_bank_list() {
		return ump_bank_list;
	}
	

	/**
	 * 描    述：加载整布局
	 * @return
	 */
	public View getView(){
		mainRL = new RelativeLayout(this.context);
		mainRL.setLayoutParams(rlParamsWW());

		// The background is added first so that it is drawn beneath the title and the list.
		mainRL.addView(popBankBgImage());
		mainRL.addView(popBankTitle());
		mainRL.addView(popBankList());
		return mainRL;
	}
	
	/**
	 * 描    述：背景图
	 * @return
	 */
	private View popBankBgImage(){
		ImageView popTopImage = new ImageView(context);
		popTopImage.setLayoutParams(rlParams(popWidth,popHeight));
		popTopImage.setBackgroundResource(ResourceHelper.getDrawableId(context,"ump_bg_pop1"));
		return popTopImage;
	}
	
	/**
	 * 描    述：银行列表标题（其他地方银行）
	 * @return
	 */
	private View popBankTitle(){
		TextView text = new TextView(context);
		StyleValues.setTextStyle(StyleValues.ump_contentWhite_small,text);
		text.setLayoutParams(rlParams(popWidth,titleHeight));
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setPadding(0, titlePadding, 0, 0);
		text.setId(ump_bank_list_title_id);
		text.setText("其他地方银行");
		return text;
	}
	
	/**
	 * 描    述：列表
	 * @return
	 */
	private View popBankList(){
		ump_bank_list = new ListView(context);
		RelativeLayout.LayoutParams rlp =  rlParams(popWidth,listHeight);
		// The heights add up as 20dp title + 260dp list + 20dp bottom margin = 300dp, matching the
		// background's height, so the list ends inside the popup image.
		rlp.bottomMargin = titleHeight;
		rlp.addRule(RelativeLayout.BELOW,ump_bank_list_title_id);
		ump_bank_list.setLayoutParams(rlp);
		ump_bank_list.setPadding(listPaddingLeft, listPaddingTop, listPaddingRight, 0);
		// The divider between items is the ump_line_h drawable, looked up by name.
		ump_bank_list.setDivider(context.getResources().getDrawable(ResourceHelper.getDrawableId(context, "ump_line_h")));
		ump_bank_list.setSelector(new ColorDrawable(0xff0000));
		ump_bank_list.setFadingEdgeLength(0);
		ump_bank_list.setFooterDividersEnabled(false);
		// A cache colour hint of 0 lets the background image show through while the list scrolls.
		ump_bank_list.setCacheColorHint(0);
		return ump_bank_list;
	}
	
	private RelativeLayout.LayoutParams rlParamsWW() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	private RelativeLayout.LayoutParams rlParams(int width,int height) {
		return new RelativeLayout.LayoutParams(width,
				height);
	}
}
