package com.dallanex.quickpay.cardselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The contract for rows in the card selection list. createView builds a new row and gives its root
 * getViewId(). bindView refills an existing row.
 */
public interface ListItem {
    /*
     * get item's dataobject
     */
    public Object getData();

    /*
     * get layout id (this id will assign to the layout when it create)
     */
    public int getViewId();

    /*
     * bind view to the dataobj
     */
    public View bindView(ListItem parent, View itemview, ViewGroup parentView);

    /*
     * whether the item can be selected
     */
    public boolean isSelectable();

    /*
     * create the view
     */
    public View createView( LayoutInflater layoutInflater,Context context, View parentView );

    /*
     * get padding
     */
    public int getPadding(Context context);
    
    /*
     * get span size when multiple span
     */
    public abstract int getSpanSize( int position );
}
