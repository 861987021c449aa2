/*
 * Base for pages built in code. The constructor captures the screen width, density and orientation
 * once. getView assembles the page from an optional title, the subclass's bodyContent and, if
 * requested, a bottom logo, and can wrap the result in a ScrollView. The other methods are
 * factories for styled labels, inputs, buttons, links and divider lines on the stored activity,
 * plus static helpers for LinearLayout and RelativeLayout parameters. Subclasses supply the body
 * through bodyContent and can add a title by overriding bodyTitle.
 */
package com.dallanex.quickpay.cardselect;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.layout.UmpBaseView;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;
import com.dallanex.quickpay.layout.drawable.Ump_btn;
import com.dallanex.quickpay.layout.values.ColorValues;
import com.dallanex.quickpay.util.DensityUtil;
import com.dallanex.quickpay.util.ResourceHelper;

public abstract class PageLayoutView extends UmpBaseView
{

    protected View rootView;
    protected float density;
    /**
     * This is the pixel width of the default display, read once in the constructor.
     * screenChangeRefreshView does nothing, so this value and density are not refreshed after a
     * rotation.
     */
    protected int screenWidth;
    public int buttonId;
    public int secondaryId;
    protected Activity activity;
    protected int orientation;
    /**
     * scrollable wraps the page in a ScrollView. showLogo puts the body in a weighted area above
     * the bottom logo.
     */
    private boolean scrollable;
    private boolean showLogo;
    protected boolean initialized;
    private String headerTitle;

    @Override
    public String getHeaderTitle()
    {
        return headerTitle;
    }

    @Override
    protected abstract void bodyContent(LinearLayout linearlayout);

    public PageLayoutView(DallanexActivity dallanexActivity, String title, boolean scroll, boolean showlogo)
    {
        super(dallanexActivity);
        rootView = null;
        initialized = false;
        buttonId = 0x200002;
        secondaryId = 0x200003;
        headerTitle = "";
        activity = dallanexActivity;
        setLayoutParams(llMatchParams());
        scrollable = scroll;
        showLogo = showlogo;
        headerTitle = title;
        screenWidth = dallanexActivity.getWindowManager().getDefaultDisplay().getWidth();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        dallanexActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        density = displaymetrics.density;
        // Because this is read only once, getCurrentScreenOrientation returns the orientation at
        // construction time.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public int getCurrentScreenOrientation()
    {
        return orientation;
    }

    @Override
    public void screenChangeRefreshView(int i)
    {
    }

    @Override
    public PageLayoutView getView()
    {
        // Each call builds a new tree and appends it to this view, and nothing removes a tree
        // added by an earlier call.
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setBackgroundColor(Color.rgb(236, 239, 242));
        if (showLogo)
        {
            LinearLayout body = new LinearLayout(activity);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackgroundColor(Color.rgb(236, 239, 242));
            if (bodyTitle() != null)
            {
                // In the logo layout, the title goes inside the weighted body rather than directly
                // into the outer layout.
                body.addView(title(bodyTitle()));
            }
            bodyContent(body);
            android.widget.LinearLayout.LayoutParams layoutparams = llMatchWidthParams();
            // A weight of 1 gives the body all the height left after the logo, which keeps the
            // logo at the bottom.
            layoutparams.weight = 1.0F;
            linearlayout.addView(body, layoutparams);
            linearlayout.addView(getBottomLogoView());
        } else
        {
            if (bodyTitle() != null)
            {
                linearlayout.addView(title(bodyTitle()));
            }
            bodyContent(linearlayout);
        }
        if (scrollable)
        {
            ScrollView scrollview = new ScrollView(activity);
            // fillViewport stretches short content to the full height of the ScrollView instead of
            // leaving it at its measured height.
            scrollview.setFillViewport(true);
            scrollview.addView(linearlayout, new android.widget.FrameLayout.LayoutParams(-1, -1));
            addView(scrollview, llMatchParams());
        } else
        {
            addView(linearlayout, llMatchParams());
        }
        return this;
    }

    @Override
    protected String bodyTitle()
    {
        // Null means no title row. A subclass that returns text gets a row built by title().
        return null;
    }

    @Override
    public View getBottomLogoView()
    {
        ImageView imageview = new ImageView(activity);
        imageview.setBackgroundResource(ResourceHelper.getDrawableId(activity, "ump_bottom_logo"));
        android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutparams.setMargins(0, DensityUtil.dip2px(activity, 17F), 0, DensityUtil.dip2px(activity, 10F));
        imageview.setLayoutParams(layoutparams);
        return imageview;
    }

    /**
     * background names the background drawable, label is the label text, icon an optional icon
     * drawable name (null skips the icon), value the value text and valueColor the value colour.
     */
    @Override
    public LinearLayout orderLableView(String background, String label, String icon, String value, int valueColor)
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setBackgroundResource(ResourceHelper.getDrawableId(activity, background));
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in the order icon, label, value, so an icon sits at the left edge.
        if (icon != null)
        {
            ImageView imageview1 = new ImageView(activity);
            android.widget.LinearLayout.LayoutParams layoutparams1 = llWrapParams();
            layoutparams1.setMargins(DensityUtil.dip2px(activity, 10F), DensityUtil.dip2px(activity, 3F), 0, DensityUtil.dip2px(activity, 3F));
            imageview1.setLayoutParams(layoutparams1);
            imageview1.setImageResource(ResourceHelper.getDrawableId(activity, icon));
            linearlayout.addView(imageview1);
        }
        TextView textview = new TextView(activity);
        // Only the label gets a fixed id, so only the label can be found again with findViewById.
        textview.setId(2386054);
        android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
        layoutparams.setMargins(DensityUtil.dip2px(activity, 10F), DensityUtil.dip2px(activity, 3F), 0, DensityUtil.dip2px(activity, 3F));
        textview.setLayoutParams(layoutparams);
        textview.setText(label);
        textview.setTextSize(15F);
        textview.setTextColor(ColorValues.Dallanex_color_content);
        TextView textview1 = new TextView(activity);
        android.widget.LinearLayout.LayoutParams layoutparams2 = llWrapParams();
        layoutparams2.setMargins(DensityUtil.dip2px(activity, 10F), DensityUtil.dip2px(activity, 3F), 0, DensityUtil.dip2px(activity, 3F));
        textview1.setLayoutParams(layoutparams2);
        textview1.setText(value);
        textview1.setTextSize(15F);
        textview1.setTextColor(valueColor);
        linearlayout.addView(textview);
        linearlayout.addView(textview1);
        return linearlayout;
    }

    @Override
    public View orderLableView(String title, String content)
    {
        // This overload uses no icon and the default content colour for the value.
        return orderLableView("", title, null, content, ColorValues.Dallanex_color_content);
    }

    @Override
    public View orderLableView(String s, String s1, String s2, String s3)
    {
        return orderLableView(s, s1, s2, s3, ColorValues.Dallanex_color_content);
    }

    /**
     * width selects the width: 0 matches the parent, 1 wraps the content, and any other value is a
     * fixed width in pixels. A fixed width of 0 or 1 pixel therefore cannot be requested.
     */
    @Override
    public EditText input(String text, int id, int width)
    {
        EditText edittext = new EditText(activity);
        android.widget.LinearLayout.LayoutParams layoutparams;
        if (width == 0)
        {
            layoutparams = llMatchWidthParams();
        } else
        if (width == 1)
        {
            layoutparams = llWrapParams();
        } else
        {
            layoutparams = linParamsZW(width);
        }
        edittext.setLayoutParams(layoutparams);
        edittext.setId(id);
        edittext.setHint(text);
        edittext.setHintTextColor(ColorValues.Dallanex_color_text_hint);
        edittext.setSingleLine(true);
        // 13 × 4/3 gives a text size of about 17.33 sp.
        edittext.setTextSize(13F * (4F / 3F));
        edittext.setTextColor(ColorValues.Dallanex_color_lable);
        edittext.setBackgroundDrawable((new UmpSimpleBtn(activity, "ump_edit_bg_normal", "ump_edit_bg_focus")).getBtn());
        return edittext;
    }

    @Override
    public EditText input(String s, int i)
    {
        // Here the int is the view id and the width is always full. In input(int) below, the int
        // is the width code instead.
        return input(s, i, 0);
    }

    @Override
    public EditText input(int i)
    {
        // Uses an empty hint and id -1, which is View.NO_ID. i is the width code, so input(1)
        // wraps its content.
        return input("", -1, i);
    }

    @Override
    public EditText input()
    {
        // Width code 0 gives full width, with no id and an empty hint.
        return input(0);
    }

    @Override
    public TextView lable(String s, int i, int j)
    {
        // i is the text colour and j the text size. The label is single-line and neither clickable
        // nor focusable.
        TextView textview = new TextView(activity);
        textview.setSingleLine(true);
        textview.setClickable(false);
        textview.setFocusable(false);
        android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
        textview.setPadding(DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F));
        textview.setLayoutParams(layoutparams);
        textview.setText(s);
        textview.setTextSize(j);
        textview.setTextColor(i);
        return textview;
    }

    @Override
    public TextView lable(final String lable, int lableSize, int i, int j, android.view.View.OnClickListener onclicklistener)
    {
        SpannableString spannablestring = new SpannableString(lable);
        // Only characters from index i up to, but not including, j are clickable, and both must
        // lie within the text or setSpan throws. For example, the text "Read terms" with i 5 and j
        // 10 makes "terms" the link.
        spannablestring.setSpan(new ClickSpan(this, onclicklistener), i, j, 33);
        TextView textview = new TextView(activity);
        android.widget.LinearLayout.LayoutParams layoutparams = llWrapParams();
        textview.setPadding(DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F), DensityUtil.dip2px(activity, 3F));
        textview.setLayoutParams(layoutparams);
        textview.setText(spannablestring);
        textview.setTextSize(lableSize);
        // Adds 7 pixels of extra space between lines, with the multiplier left at 1.
        textview.setLineSpacing(7F, 1.0F);
        textview.setTextColor(Color.rgb(51, 51, 51));
        // LinkMovementMethod routes taps on the span to ClickSpan.onClick; without it the span
        // would not respond to touches.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        return textview;
    }

    @Override
    public TextView lable(Spanned spanned, int i)
    {
        // The Spanned text keeps its own styling, and no colour is set here.
        TextView textview = new TextView(activity);
        textview.setLayoutParams(llWrapParams());
        textview.setText(spanned);
        textview.setTextSize(i);
        return textview;
    }

    @Override
    public TextView link(int id, String text, int textColor, int textSize)
    {
        TextView textview = new TextView(activity);
        textview.setLayoutParams(rlWrapParams());
        textview.setText(text);
        // Only the paint's underline flag is set. No click listener is attached, so callers must
        // add one.
        textview.getPaint().setUnderlineText(true);
        textview.setTextColor(textColor);
        textview.setTextSize(textSize);
        textview.setId(id);
        return textview;
    }

    @Override
    protected TextView hyperLink(String s, android.view.View.OnClickListener onclicklistener)
    {
        return hyperLink(s, new int[] {
            9
        }, onclicklistener);
    }

    @Override
    protected TextView hyperLink(String s, int rules[], android.view.View.OnClickListener onclicklistener)
    {
        TextView textview = new TextView(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams = rlWrapParams();
        for (int rule : rules)
        {
            // Each rule is applied with the single-argument addRule, so these params only take
            // effect when the view sits in a RelativeLayout.
            layoutparams.addRule(rule);
        }

        textview.setLayoutParams(layoutparams);
        textview.setText(s);
        textview.getPaint().setUnderlineText(true);
        textview.setTextColor(ColorValues.Dallanex_color_link);
        textview.setTextSize(12F);
        textview.setOnClickListener(onclicklistener);
        return textview;
    }

    @Override
    public View button(int id, String text, int width)
    {
        Button button = new Button(activity);
        android.widget.LinearLayout.LayoutParams layoutparams;
        // width is 0 for full width; otherwise it is a fixed width in pixels. 7 dp margins are added
        // above and below.
        if (width == 0)
        {
            layoutparams = llMatchWidthParams();
        } else
        {
            layoutparams = linParamsZW(width);
        }
        layoutparams.setMargins(0, DensityUtil.dip2px(activity, 7F), 0, DensityUtil.dip2px(activity, 7F));
        button.setLayoutParams(layoutparams);
        button.setBackgroundDrawable((new Ump_btn(activity)).getUmp_btn());
        button.setText(text);
        button.setTextColor(ColorValues.Dallanex_color_btn);
        button.setTextSize(16F);
        button.setId(id);
        return button;
    }

    @Override
    public View title(String s)
    {
        TextView textview = new TextView(activity);
        textview.setLayoutParams(llWrapParams());
        textview.setPadding(0, DensityUtil.dip2px(activity, 8F), 0, DensityUtil.dip2px(activity, 3F));
        textview.setText(s);
        textview.setTextColor(ColorValues.Dallanex_color_title);
        textview.setTextSize(16F);
        return textview;
    }

    @Override
    public View smsButton(int i, String s, int j)
    {
        Button button = new Button(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams;
        if (j == 0)
        {
            // Unlike button(), the width goes through RelativeLayout params, so this view belongs
            // in a RelativeLayout. A value of 0 means full width, and any other value is a pixel
            // width.
            layoutparams = rlMatchWidthParams();
        } else
        {
            layoutparams = rlFixedWidthParams(j);
        }
        button.setLayoutParams(layoutparams);
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundDrawable((new Ump_btn(activity)).getObtainSmsCodebtn());
        button.setText(s);
        // The text colour is fixed here rather than taken from ColorValues.
        button.setTextColor(Color.parseColor("#848584"));
        // A null typeface keeps the default family.
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(15F);
        button.setId(i);
        return button;
    }

    @Override
    public View line()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        // The container is 2 pixels high with dip2px(5) margins above and below, and it stacks two
        // line images inside it.
        android.widget.LinearLayout.LayoutParams layoutparams = llFixedHeightParams(2);
        layoutparams.setMargins(0, DensityUtil.dip2px(activity, 5F), 0, DensityUtil.dip2px(activity, 5F));
        linearlayout.setLayoutParams(layoutparams);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        ImageView firstLine = new ImageView(activity);
        firstLine.setLayoutParams(llMatchWidthParams());
        firstLine.setBackgroundResource(ResourceHelper.getDrawableId(activity, "ump_line_1"));
        ImageView secondLine = new ImageView(activity);
        secondLine.setLayoutParams(llMatchWidthParams());
        secondLine.setBackgroundResource(ResourceHelper.getDrawableId(activity, "ump_line"));
        linearlayout.addView(firstLine);
        linearlayout.addView(secondLine);
        return linearlayout;
    }

    @Override
    protected View getLineView(String s)
    {
        ImageView imageview = new ImageView(activity);
        android.widget.LinearLayout.LayoutParams layoutparams = llMatchWidthParams();
        layoutparams.setMargins(DensityUtil.dip2px(activity, 5F), 0, DensityUtil.dip2px(activity, 5F), 0);
        imageview.setLayoutParams(layoutparams);
        // s names the drawable, which is looked up by name. The image spans the width less
        // dip2px(5) on each side.
        imageview.setBackgroundResource(ResourceHelper.getDrawableId(activity, s));
        return imageview;
    }

    /**
     * In these helpers, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and int arguments are sizes in
     * pixels.
     */
    public static RelativeLayout.LayoutParams rlMatchWidthParams()
    {
        return new android.widget.RelativeLayout.LayoutParams(-1, -2);
    }

    public static android.widget.RelativeLayout.LayoutParams rlWrapParams()
    {
        return new android.widget.RelativeLayout.LayoutParams(-2, -2);
    }

    public static android.widget.RelativeLayout.LayoutParams rlFixedWidthParams(int i)
    {
        return new android.widget.RelativeLayout.LayoutParams(i, -2);
    }

    public static android.widget.LinearLayout.LayoutParams llFixedHeightParams(int i)
    {
        return new android.widget.LinearLayout.LayoutParams(-1, i);
    }

    @Override
    public android.widget.LinearLayout.LayoutParams linParamsZW(int i)
    {
        return new android.widget.LinearLayout.LayoutParams(i, -2);
    }

    public static android.widget.LinearLayout.LayoutParams llMatchParams()
    {
        return new android.widget.LinearLayout.LayoutParams(-1, -1);
    }

    public static android.widget.LinearLayout.LayoutParams llMatchWidthParams()
    {
        return new android.widget.LinearLayout.LayoutParams(-1, -2);
    }

    public static android.widget.LinearLayout.LayoutParams llWrapParams()
    {
        return new android.widget.LinearLayout.LayoutParams(-2, -2);
    }
}
