package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallanex.quickpay.bean.BankBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Flat row list for the bank picker, made of headers, banks and divider rows.
 */
public class CardListAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    protected ArrayList items;

    /**
     * Type codes are 0 title, 1 text, 2 bank, 3 bank name and 4 divider; any other code returns
     * null. obj must match the type, or the cast throws.
     */
    public static ListItem createItem(Object obj, int i)
    {
        switch (i)
        {
        case 1:
            return new TextItem((String)obj);

        case 0:
            return new TitleItem((String)obj);

        case 3:
            return new BankNameItem((BankBean)obj);

        case 2:
            return new BankItem((BankBean)obj);

        case 4:
            return new DividerItem((Integer)obj);
        }
        return null;
    }

    // Hot banks first, then the other banks grouped under a header for each leading character.
    public ArrayList buildItems(ArrayList arraylist, ArrayList arraylist1)
    {
        ArrayList arraylist2 = new ArrayList();
        ListItem listitem1 = createItem("热门银行", 1);
        arraylist2.add(listitem1);
        // Each row is followed by a divider whose size comes from that row's padding.
        arraylist2.add(createItem(Integer.valueOf(listitem1.getPadding(context)), 4));
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            BankBean bankbean = (BankBean)iterator.next();
            BankItem bankitem = (BankItem)createItem(bankbean, 2);
            arraylist2.add(bankitem);
            arraylist2.add(createItem(Integer.valueOf(bankitem.getPadding(context)), 4));
        }

        // The result must be an ArrayList. Grouping needs the list sorted so that equal first
        // characters are adjacent.
        ArrayList arraylist3 = (ArrayList) BankSorter.sort(arraylist1);
        // '\0' differs from any real key start, so the first bank always opens a header.
        char i = '\0';
        for (int j = 0; j < arraylist3.size(); j++)
        {
            BankBean bankbean1 = (BankBean)arraylist3.get(j);
            // An empty sort key makes charAt(0) throw.
            char c = bankbean1.getSortKey().charAt(0);
            if (i != c)
            {
                i = c;
                ListItem listitem = createItem(i + "", 0);
                arraylist2.add(listitem);
                arraylist2.add(createItem(Integer.valueOf(listitem.getPadding(context)), 4));
            }
            ListItem listitem2 = createItem(bankbean1, 3);
            arraylist2.add(listitem2);
            // The last bank gets no trailing divider.
            if (j != arraylist3.size() - 1)
            {
                ListItem listitem3 = createItem(Integer.valueOf(listitem2.getPadding(context)), 4);
                arraylist2.add(listitem3);
            }
        }

        return arraylist2;
    }

    public CardListAdapter(Context context1, ArrayList arraylist, ArrayList arraylist1)
    {
        context = context1;
        items = buildItems(arraylist, arraylist1);
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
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
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ListItem listitem = (ListItem)items.get(i);
        listitem.getData();
        // A recycled view is reused only if it contains this row's view id; otherwise a new view
        // is built.
        if (view != null && view.findViewById(listitem.getViewId()) != null)
        {
            return listitem.bindView(listitem, view, viewgroup);
        } else
        {
            return listitem.createView(inflater, context, view);
        }
    }

    public boolean isEnabled(int i)
    {
        return ((ListItem)items.get(i)).isSelectable();
    }

    public int getViewTypeCount()
    {
        // Must match the five createItem codes; getItemViewType has to return 0 to 4.
        return 5;
    }

    public Object getItemValue(int i)
    {
        return ((ListItem)items.get(i)).getData();
    }

    public int getItemViewType(int i)
    {
        return ((ListItem)items.get(i)).getSpanSize(i);
    }
}
