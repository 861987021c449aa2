package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.bean.BankBean;
import com.dallanex.quickpay.bean.BankListFilter;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two tabs, credit ("1" banks) and debit ("0" banks). Tab tags and currentCardType use "0" for
 * credit and "1" for debit, which is not the filter code.
 */
public class CardSelectView extends PageLayoutView {

	private ListView listView;
	public BankBean selectedCard;
	private ArrayList cards;
	private String currentCardType;
	private static final String defaultTag = null;
	private ItemHolder selectedHolder;
	private CardListAdapter adapter;
	private List holders = new ArrayList();
	DallanexActivity activity2;

	public CardSelectView(DallanexActivity umpayactivity) {
		super(umpayactivity, "gh", false, false);
		currentCardType = "";
		activity2 = umpayactivity;
		cards = umpayactivity.session.getBankList();
		// Throws if the session's bank list is empty.
		selectedCard = (BankBean) umpayactivity.session.getBankList().get(0);
	}

	// Banks whose code is in the hot list go to the first list, all others to the second.
	private static void splitCards(ArrayList arraylist,
			ArrayList arraylist1, ArrayList arraylist2) {
		// Null input leaves both output lists untouched.
		if (arraylist == null) {
			return;
		} else {
			arraylist1.clear();
			arraylist2.clear();
			arraylist1.clear();
			arraylist2.clear();
			// Matching is a substring test on this joined string, so any code that occurs inside
			// it, such as "b01", counts as hot.
			String s = "b001,b002,b003,b004,b005,b006,b007,b008,b009,b010,b011,b012,b014,b015"
					.toLowerCase();
			BankBean bankbean;
			// The add in the update clause runs after each assignment, so every bank lands in
			// exactly one list.
			for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); (s
					.contains(bankbean.getBankCode().toLowerCase()) ? arraylist1
					: arraylist2).add(bankbean))
				bankbean = (BankBean) iterator.next();

			return;
		}
	}

	public static CardListAdapter createAdapter(ArrayList arraylist, Context context) {
		ArrayList arraylist1 = new ArrayList();
		ArrayList arraylist2 = new ArrayList();
		splitCards(arraylist, arraylist1, arraylist2);
		return new CardListAdapter(context, arraylist1, arraylist2);
	}

	public void setOnItemClickListener(
			android.widget.AdapterView.OnItemClickListener onitemclicklistener) {
		listView.setOnItemClickListener(onitemclicklistener);
	}

	public String getCurrentCardType() {
		return currentCardType;
	}

	@Override
	protected void bodyContent(LinearLayout linearlayout) {
		LinearLayout linearlayout1 = new LinearLayout(activity2);
		boolean flag = true;
		linearlayout1.setLayoutParams(llMatchWidthParams());
		linearlayout1.setOrientation(0);
		// The credit tab uses the field adapter, so setAdapter must run before getView.
		ArrayList arraylist = BankListFilter.getBanksByType(activity2.session.getBankList(), "1");
		ArrayList arraylist1;
		LinearLayout linearlayout2;
		LinearLayout linearlayout3;
		if (arraylist != null) {
			linearlayout3 = createTitleLayout("信用卡");
			linearlayout3.setOnClickListener(getTitleViewListener());
			linearlayout1.addView(linearlayout3);
			// Tag "0" marks the credit tab.
			listView = createListView(adapter, linearlayout3, 0);
			currentCardType = "0";
			setPartButtonFocals(linearlayout3);
		}
		arraylist1 = BankListFilter.getBanksByType(activity2.session.getBankList(), "0");
		if (arraylist1 != null) {
			linearlayout2 = createTitleLayout("借记卡");
			linearlayout2.setOnClickListener(getTitleViewListener());
			ListView listview = createListView(createAdapter(arraylist1, activity2),
					linearlayout2, 1);
			// Debit becomes the initial tab only when there is no credit list; its ListView is
			// otherwise never attached.
			if (arraylist != null)
				flag = false;
			if (flag) {
				setPartButtonFocals(linearlayout2);
				listView = listview;
				currentCardType = "1";
			}
			linearlayout1.addView(linearlayout2);
		}
		linearlayout.addView(linearlayout1);
		// At least one card type must yield a list, or listView is null here.
		linearlayout.addView(listView, llMatchParams());
	}

	private ListView createListView(CardListAdapter cardlistadapter,
			LinearLayout linearlayout, int i) {
		ListView listview = new ListView(activity2);
		listview.setAdapter(cardlistadapter);
		// A transparent cache hint stops the list from filling with the default colour while it
		// scrolls.
		listview.setCacheColorHint(0);
		listview.setDivider(null);
		listview.setOnItemClickListener(new ItemClickListener(this, cardlistadapter));
		ItemHolder itemholder = new ItemHolder();
		itemholder.setTag(cardlistadapter);
		itemholder.setItemView(linearlayout);
		// The tab tag is stored as a String so onTabSelected can compare it with equals.
		itemholder.getItemView().setTag((new StringBuilder()).append(i).append("")
				.toString());
		holders.add(itemholder);
		return listview;
	}

	public void setAdapter(CardListAdapter cardlistadapter) {
		adapter = cardlistadapter;
	}

	private LinearLayout createTitleLayout(String s) {
		LinearLayout linearlayout = new LinearLayout(activity2);
		android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
		layoutparams.weight = 1.0F;
		linearlayout.setLayoutParams(layoutparams);
		linearlayout.setOrientation(1);
		TextView textview = new TextView(activity2);
		android.widget.LinearLayout.LayoutParams layoutparams1 = llWrapParams();
		int i = DensityUtil.dpToPx(activity2, 5F);
		layoutparams1.setMargins(0, i, 0, i);
		// Gravity 17 is CENTER.
		layoutparams1.gravity = 17;
		textview.setTextColor(ColorValues.ump_color_selectbank_gray);
		textview.setText(s);
		textview.setTextSize(18F);
		textview.setLayoutParams(layoutparams1);
		// Both tabs reuse these ids; lookups are scoped to each tab view, so they do not clash.
		textview.setId(7902290);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(activity2);
		android.widget.LinearLayout.LayoutParams layoutparams2 = llMatchWidthParams();
		imageview.setBackgroundDrawable(activity2.getResources().getDrawable(
				ResourceHelper.getDrawableId(activity2, "ump_select_bank_line_normal")));
		imageview.setLayoutParams(layoutparams2);
		imageview.setId(7902291);
		linearlayout.addView(imageview);
		return linearlayout;
	}

	private void setPartButtonNormal(View view) {
		TextView textview = (TextView) view.findViewById(7902290);
		ImageView imageview = (ImageView) view.findViewById(7902291);
		if (textview == null || imageview == null) {
			return;
		} else {
			textview.setTextColor(ColorValues.ump_color_selectbank_gray);
			imageview.setBackgroundDrawable(activity2.getResources().getDrawable(
					ResourceHelper.getDrawableId(activity2,
							"ump_select_bank_line_normal")));
			return;
		}
	}

	private android.view.View.OnClickListener getTitleViewListener() {
		return new TitleClickListener(this);
	}

	/**
	 * Switching tabs swaps the adapter on the one displayed ListView instead of swapping lists.
	 */
	private void updateAdapter(CardListAdapter cardlistadapter) {
		if (listView != null) {
			listView.setAdapter(cardlistadapter);
			cardlistadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Highlights the tapped tab, resets all the others and shows the tapped tab's adapter.
	 */
	void onTabSelected(View view) {
		Iterator iterator = holders.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			ItemHolder itemholder = (ItemHolder) iterator.next();
			if (view.getTag().equals(itemholder.getItemView().getTag())) {
				currentCardType = (String) view.getTag();
				selectedHolder = itemholder;
				setPartButtonFocals(itemholder.getItemView());
				updateAdapter(selectedHolder.getTag());
			} else {
				setPartButtonNormal(itemholder.getItemView());
			}
		} while (true);
	}

	private void setPartButtonFocals(View view) {
		TextView textview = (TextView) view.findViewById(7902290);
		ImageView imageview = (ImageView) view.findViewById(7902291);
		if (textview == null || imageview == null) {
			return;
		} else {
			textview.setTextColor(ColorValues.ump_color_selectbank_blue);
			imageview.setBackgroundDrawable(activity2.getResources().getDrawable(
					ResourceHelper.getDrawableId(activity2,
							"ump_select_bank_line_focal")));
			return;
		}
	}

}
