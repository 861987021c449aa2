/*
 * Builds a bank-selection page with up to two tabs, each backed by its own CardListAdapter, over a
 * single ListView on the page. bodyContent makes a tab and a ListView for each non-null filtered
 * bank list. createListView pairs each tab with its adapter in an ItemHolder whose tab view is
 * tagged "0" or "1". A tab click goes through TitleClickListener to onTabSelected, which restyles
 * all tabs and loads the matching adapter into the shown list. currentCardType holds the tag of
 * the tab being shown.
 */
package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.Gravity;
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

public class CardSelectView extends PageLayoutView {

	private ListView listView;
	public BankBean selectedCard;
	private ArrayList cards;
	private String currentCardType;
	private static final String defaultTag = null;
	private ItemHolder selectedHolder;
	private CardListAdapter adapter;
	private List holders = new ArrayList();
	DallanexActivity dallanexActivity;

	public CardSelectView(DallanexActivity dallanexActivity) {
		super(dallanexActivity, "gh", false, false);
		currentCardType = "";
		this.dallanexActivity = dallanexActivity;
		cards = dallanexActivity.session.getBankList();
		// The session's bank list must hold at least one bank, since get(0) throws on an empty
		// list.
		selectedCard = dallanexActivity.session.getBankList().get(0);
	}

	// Banks whose code is in the hot list go to the first list, all others to the second.
	private static void splitCards(ArrayList banks,
			ArrayList hotBanks, ArrayList otherBanks) {
		// A null input leaves both output lists untouched.
		if (banks == null) {
			return;
		} else {
			hotBanks.clear();
			otherBanks.clear();
			hotBanks.clear();
			otherBanks.clear();
			// Membership is a substring test on this lower-cased, comma-joined list, with the bank
			// code lower-cased too. For example, B003 becomes b003 and is found, while b013 is
			// not.
			String hotCodes = "b001,b002,b003,b004,b005,b006,b007,b008,b009,b010,b011,b012,b014,b015"
					.toLowerCase();
			BankBean bankbean;
			// The loop body only reads the next bank, and the update clause then adds it to
			// hotBanks or otherBanks. Each bank therefore lands in exactly one list, in input
			// order.
			for (Iterator iterator = banks.iterator(); iterator.hasNext(); (hotCodes
					.contains(bankbean.getBankCode().toLowerCase()) ? hotBanks
					: otherBanks).add(bankbean))
				bankbean = (BankBean) iterator.next();

			return;
		}
	}

	/**
	 * Both lists are created fresh here, so a null banks argument gives an adapter built from two
	 * empty lists.
	 */
	public static CardListAdapter createAdapter(ArrayList banks, Context context) {
		ArrayList hotBanks = new ArrayList();
		ArrayList otherBanks = new ArrayList();
		splitCards(banks, hotBanks, otherBanks);
		return new CardListAdapter(context, hotBanks, otherBanks);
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
		LinearLayout tabBar = new LinearLayout(dallanexActivity);
		// This stays true only when the type "1" filter returned null, which makes the type "0"
		// tab the one shown and highlighted first.
		boolean debitInitial = true;
		tabBar.setLayoutParams(llMatchWidthParams());
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		ArrayList creditBanks = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "1");
		ArrayList debitBanks;
		LinearLayout debitTab;
		LinearLayout creditTab;
		if (creditBanks != null) {
			creditTab = createTitleLayout("信用卡");
			creditTab.setOnClickListener(getTitleViewListener());
			tabBar.addView(creditTab);
			// The first tab uses the adapter stored by setAdapter, so setAdapter has to be called
			// before the page is built. The second tab creates its own adapter from its filtered
			// banks.
			listView = createListView(adapter, creditTab, 0);
			// This matches the tag createListView gives the first tab: "0" for index 0, "1" for
			// index 1.
			currentCardType = "0";
			setPartButtonFocals(creditTab);
		}
		debitBanks = BankListFilter.filterByType(dallanexActivity.session.getBankList(), "0");
		if (debitBanks != null) {
			debitTab = createTitleLayout("借记卡");
			debitTab.setOnClickListener(getTitleViewListener());
			// This ListView is added to the page only when it is the initial one. Either way, its
			// tab and adapter are registered in holders, and onTabSelected can later load that
			// adapter into the shown list.
			ListView debitList = createListView(createAdapter(debitBanks, dallanexActivity),
					debitTab, 1);
			if (creditBanks != null)
				debitInitial = false;
			if (debitInitial) {
				setPartButtonFocals(debitTab);
				listView = debitList;
				currentCardType = "1";
			}
			tabBar.addView(debitTab);
		}
		linearlayout.addView(tabBar);
		// At least one filter must return a list, or listView is still null here.
		linearlayout.addView(listView, llMatchParams());
	}

	private ListView createListView(CardListAdapter listAdapter,
			LinearLayout tab, int tabIndex) {
		ListView listview = new ListView(dallanexActivity);
		listview.setAdapter(listAdapter);
		listview.setCacheColorHint(0);
		listview.setDivider(null);
		listview.setOnItemClickListener(new ItemClickListener(this, listAdapter));
		ItemHolder itemholder = new ItemHolder();
		itemholder.setAdapter(listAdapter);
		itemholder.setItemView(tab);
		// The tab index is stored as a String. onTabSelected compares it with equals and copies it
		// into currentCardType.
		itemholder.getItemView().setTag((new StringBuilder()).append(tabIndex).append("")
				.toString());
		holders.add(itemholder);
		return listview;
	}

	public void setAdapter(CardListAdapter cardlistadapter) {
		adapter = cardlistadapter;
	}

	private LinearLayout createTitleLayout(String s) {
		LinearLayout linearlayout = new LinearLayout(dallanexActivity);
		android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
		// A weight of 1 lets the tabs share the bar's width equally.
		layoutparams.weight = 1.0F;
		linearlayout.setLayoutParams(layoutparams);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		TextView textview = new TextView(dallanexActivity);
		android.widget.LinearLayout.LayoutParams layoutparams1 = llWrapParams();
		int i = DensityUtil.dip2px(dallanexActivity, 5F);
		layoutparams1.setMargins(0, i, 0, i);
		layoutparams1.gravity = Gravity.CENTER;
		textview.setTextColor(ColorValues.ump_color_selectbank_gray);
		textview.setText(s);
		textview.setTextSize(18F);
		textview.setLayoutParams(layoutparams1);
		// setPartButtonNormal and setPartButtonFocals use these two ids to find the tab's text and
		// underline image again.
		textview.setId(7902290);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(dallanexActivity);
		android.widget.LinearLayout.LayoutParams layoutparams2 = llMatchWidthParams();
		imageview.setBackgroundDrawable(dallanexActivity.getResources().getDrawable(
				ResourceHelper.getDrawableId(dallanexActivity, "ump_select_bank_line_normal")));
		imageview.setLayoutParams(layoutparams2);
		imageview.setId(7902291);
		linearlayout.addView(imageview);
		return linearlayout;
	}

	private void setPartButtonNormal(View view) {
		TextView textview = (TextView) view.findViewById(7902290);
		ImageView imageview = (ImageView) view.findViewById(7902291);
		// A view missing either child is left unchanged.
		if (textview == null || imageview == null) {
			return;
		} else {
			textview.setTextColor(ColorValues.ump_color_selectbank_gray);
			imageview.setBackgroundDrawable(dallanexActivity.getResources().getDrawable(
					ResourceHelper.getDrawableId(dallanexActivity,
							"ump_select_bank_line_normal")));
			return;
		}
	}

	private android.view.View.OnClickListener getTitleViewListener() {
		return new TitleClickListener(this);
	}

	private void updateAdapter(CardListAdapter cardlistadapter) {
		// Until bodyContent has set listView, tab switches only restyle the tabs.
		if (listView != null) {
			listView.setAdapter(cardlistadapter);
			cardlistadapter.notifyDataSetChanged();
		}
	}

	void onTabSelected(View view) {
		// Every holder is visited. The one whose tab tag equals the clicked view's tag becomes
		// selected, gets the focused style and has its adapter loaded into the shown list. Every
		// other tab is reset to the normal style, so a tag that matches no holder resets all tabs.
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
				updateAdapter(selectedHolder.getAdapter());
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
			imageview.setBackgroundDrawable(dallanexActivity.getResources().getDrawable(
					ResourceHelper.getDrawableId(dallanexActivity,
							"ump_select_bank_line_focal")));
			return;
		}
	}

}
