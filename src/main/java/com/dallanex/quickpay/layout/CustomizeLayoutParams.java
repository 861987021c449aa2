/*
 * Four shared, ready-made LayoutParams instances in FILL_PARENT and WRAP_CONTENT combinations.
 * Each field is a single static object, so a change to one is seen by every view that uses it.
 */
package com.dallanex.quickpay.layout;

import android.view.ViewGroup.LayoutParams;

public class CustomizeLayoutParams {

    public static LayoutParams layout_all_fill = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    public static LayoutParams layout_all_wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    public static LayoutParams layout_height_wrap = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    public static LayoutParams layout_width_wrap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

}
