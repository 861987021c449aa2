/*
 * Turns two bank lists into the flat row list a ListView shows: a text header with the hot banks
 * first, then the other banks sorted by BankSorter and grouped under one title row per leading
 * sort-key character. Each content row is followed by a divider row whose padding comes from that
 * row, except the last bank. The adapter serves these ListItem objects by position and lets each
 * item build or rebind its own view and decide whether it can be clicked.
 */
package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallanex.quickpay.bean.BankBean;

import java.util.ArrayList;
import java.util.Iterator;

public class CardListAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    protected ArrayList items;

    /**
     * Type codes are 0 title, 1 text, 2 bank, 3 bank name and 4 divider; any other code returns
     * null. data must match the type, or the cast throws.
     */
    public static ListItem createItem(Object data, int type)
    {
        switch (type)
        {
        case 1:
            return new TextItem((String)data);

        case 0:
            return new TitleItem((String)data);

        case 3:
            return new BankNameItem((BankBean)data);

        case 2:
            return new BankItem((BankBean)data);

        case 4:
            return new DividerItem((Integer)data);
        }
        return null;
    }

    // Hot banks first, then the other banks grouped under a header for each leading character.
    public ArrayList buildItems(ArrayList hotBanks, ArrayList otherBanks)
    {
        ArrayList rows = new ArrayList();
        ListItem hotHeader = createItem("热门银行", 1);
        rows.add(hotHeader);
        // Each divider takes its padding from the row just above it, which needs context, so the
        // constructor must assign context before calling this method.
        rows.add(createItem(Integer.valueOf(hotHeader.getPadding(context)), 4));
        for (Iterator iterator = hotBanks.iterator(); iterator.hasNext();)
        {
            BankBean bank = (BankBean)iterator.next();
            ListItem bankRow = createItem(bank, 2);
            rows.add(bankRow);
            rows.add(createItem(Integer.valueOf(bankRow.getPadding(context)), 4));
        }

        ArrayList sortedBanks = BankSorter.sort(otherBanks);
        // Starting from '\0' makes the first sorted bank open a group, and grouping relies on
        // BankSorter keeping equal keys next to each other. For example, keys C, C, G give title
        // C, two banks, then title G and one bank.
        char currentKey = '\0';
        for (int i = 0; i < sortedBanks.size(); i++)
        {
            BankBean bank = (BankBean)sortedBanks.get(i);
            // getSortKey must not be empty, or charAt(0) throws.
            char key = bank.getSortKey().charAt(0);
            if (currentKey != key)
            {
                currentKey = key;
                ListItem header = createItem(currentKey + "", 0);
                rows.add(header);
                rows.add(createItem(Integer.valueOf(header.getPadding(context)), 4));
            }
            ListItem bankNameRow = createItem(bank, 3);
            rows.add(bankNameRow);
            // With three sorted banks, dividers follow only the first two.
            if (i != sortedBanks.size() - 1)
            {
                rows.add(createItem(Integer.valueOf(bankNameRow.getPadding(context)), 4));
            }
        }

        return rows;
    }

    public CardListAdapter(Context context, ArrayList hotBanks, ArrayList otherBanks)
    {
        this.context = context;
        items = buildItems(hotBanks, otherBanks);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int i)
    {
        return items.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ListItem listitem = (ListItem)items.get(i);
        listitem.getData();
        // A recycled view is reused only if it contains this item's view id. Otherwise the item
        // builds a fresh view, so a view made for another kind of row is not rebound.
        if (view != null && view.findViewById(listitem.getViewId()) != null)
        {
            return listitem.bindView(listitem, view, viewgroup);
        } else
        {
            return listitem.createView(inflater, context, view);
        }
    }

    /**
     * Rows whose item is not selectable are disabled and report no clicks. ItemClickListener
     * relies on this when it casts a clicked row's data to BankBean.
     */
    public boolean isEnabled(int i)
    {
        return ((ListItem)items.get(i)).isSelectable();
    }

    public int getViewTypeCount()
    {
        return 5;
    }

    public Object getItemValue(int i)
    {
        return ((ListItem)items.get(i)).getData();
    }

    /**
     * ListView requires this value to lie from 0 to getViewTypeCount() - 1, that is 0 to 4.
     */
    public int getItemViewType(int i)
    {
        return ((ListItem)items.get(i)).getSpanSize(i);
    }
}
