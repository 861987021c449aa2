/*
 * Shows an on-screen digit pad in a popup at the bottom of the screen for entry into an EditText,
 * with the digit labels shuffled each time it opens. show builds the pad through setupKeyboard,
 * and onTouch handles key presses. Each accepted digit goes into pressedValues while the field
 * only shows a star, backspace removes the last entry, and the confirm key dismisses the popup.
 * Any dismissal, by confirm or by a touch outside, runs KeyboardDismissListener, whose finishInput
 * call puts the plain digits or their RsaUtil-encrypted form into the caller's list. Enlarged
 * previews of the pressed key are closed 500 ms after release when DismissDelayTask posts to
 * DismissHandler.
 */
package com.dallanex.quickpay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.quickpay.layout.CustomizeLayoutParams;
import com.dallanex.quickpay.layout.drawable.UmpSimpleBtn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SecureKeyboard implements OnTouchListener
{
  /**
   * Passed as the key to RsaUtil.encrypt when finishInput handles a pin entry.
   */
  public static final String PUBLIC_KEY = "30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001";
  /**
   * Static, so every instance shares it: show clears it and finishInput sets it again, which stops
   * a second pad from opening until the first has been dismissed.
   */
  private static boolean popupAllowed = true;
  private View keyboardView;
  private View keyPopupView;
  private View imageKeyPopupView;
  private PopupWindow keyboardWindow;
  /**
   * Key preview popups; package-visible so DismissHandler and finishInput can dismiss them.
   */
  PopupWindow keyPopup;
  PopupWindow imagePopup;
  private Button digitButton1;
  private Button digitButton2;
  private Button digitButton3;
  private Button digitButton4;
  private Button digitButton5;
  private Button digitButton6;
  private Button digitButton7;
  private Button digitButton8;
  private Button digitButton9;
  private Button digitButton0;
  private ImageButton backspaceButton;
  private Button confirmButton;
  private ImageButton backspacePopupButton;
  private TextView keyPopupText;
  private Context context;
  private EditText targetEditText;
  private String keyType;
  /**
   * Replaced by the caller's list in setupKeyboard; finishInput appends at most one entry to it.
   */
  private List resultList = new ArrayList();
  private int maxLength;
  /**
   * pressedValues holds the label of each accepted digit key and pressedMasks a star for each;
   * onTouch grows and shrinks them together, and finishInput empties both.
   */
  private List pressedValues = new ArrayList();
  private List pressedMasks = new ArrayList();
  private final int codeOne = 1;
  private final int codeTwo = 2;
  /**
   * Set true when the pad is shown and false by KeyboardDismissListener.
   */
  Boolean isShowing = Boolean.valueOf(false);
  /**
   * A permutation of 0-9; the button with id i shows shuffledLabels[i], so the digit at each
   * position changes from one opening to the next.
   */
  private int[] shuffledDigits;
  private String[] shuffledLabels;
  private Boolean pendingDismiss = Boolean.valueOf(false);

  /**
   * Created during construction with the no-argument Handler constructor, so it delivers on the
   * constructing thread's looper even though DismissDelayTask sends from its own thread.
   */
  final Handler dismissHandler = new DismissHandler(this);

  public void show(Context ctx, EditText targetEditText, int maxlength, List resultList, String keyType)
  {
    // The caller's list and the field are cleared even when another pad is already open and
    // nothing new is shown.
    resultList.clear();
    targetEditText.setText("");
    if (popupAllowed) {
      targetEditText.requestFocus();
      // ctx must be an Activity; the cast throws otherwise.
      AlertUtil.hideSoftInput((Activity)ctx);
      int inType = targetEditText.getInputType();
      // TYPE_NULL stops the system keyboard from appearing while the pad opens. The original
      // type is restored afterwards.
      targetEditText.setInputType(InputType.TYPE_NULL);
      // Cleared before setup and set again only in finishInput.
      popupAllowed = false;
      setupKeyboard(ctx, targetEditText, maxlength, resultList, keyType);
      targetEditText.setInputType(inType);
    }
  }

  private void setupKeyboard(Context ctx, EditText targetEditText, int maxlength, List resultList, String keyType)
  {
    this.context = ctx;
    this.targetEditText = targetEditText;
    this.maxLength = maxlength;
    // resultList now refers to the caller's list object, so the entry that finishInput adds is
    // visible to the caller.
    this.resultList = resultList;
    this.keyType = keyType;
    // The view must exist before the findViewById calls below, which look up the ids that
    // createKeyboardView assigns.
    this.keyboardView = createKeyboardView();

    this.keyboardView.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "ump_key_bj"));
    this.keyboardView.startAnimation(createShowAnimation());
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; false leaves the popup
    // unfocusable.
    this.keyboardWindow = new PopupWindow(this.keyboardView, -1, -2, false);

    // Registered before showing, so every dismissal, including the one the confirm key triggers,
    // runs finishInput.
    this.keyboardWindow.setOnDismissListener(new KeyboardDismissListener(this));
    this.isShowing = Boolean.valueOf(true);
    // With a background set and outside touches enabled, a tap outside the pad dismisses it.
    this.keyboardWindow.setBackgroundDrawable(new BitmapDrawable());
    this.keyboardWindow.setOutsideTouchable(true);
    // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80 | 1), which puts the pad at the bottom centre
    // of the window that holds the field.
    this.keyboardWindow.showAtLocation(this.targetEditText, 81, 0, 0);

    this.backspaceButton = ((ImageButton)this.keyboardView.findViewById(10));
    this.confirmButton = ((Button)this.keyboardView.findViewById(11));

    this.backspaceButton.setOnTouchListener(this);
    this.confirmButton.setOnTouchListener(this);

    // A new order is drawn every time the pad opens.
    this.shuffledDigits = shuffleDigits();

    // toStringArray reads no instance state, so the extra instance only supplies the method.
    this.shuffledLabels = new SecureKeyboard().toStringArray(this.shuffledDigits);

    this.digitButton0 = ((Button)this.keyboardView.findViewById(0));
    this.digitButton1 = ((Button)this.keyboardView.findViewById(1));
    this.digitButton2 = ((Button)this.keyboardView.findViewById(2));
    this.digitButton3 = ((Button)this.keyboardView.findViewById(3));
    this.digitButton4 = ((Button)this.keyboardView.findViewById(4));
    this.digitButton5 = ((Button)this.keyboardView.findViewById(5));
    this.digitButton6 = ((Button)this.keyboardView.findViewById(6));
    this.digitButton7 = ((Button)this.keyboardView.findViewById(7));
    this.digitButton8 = ((Button)this.keyboardView.findViewById(8));
    this.digitButton9 = ((Button)this.keyboardView.findViewById(9));

    // Ids are positions and labels are shuffled digits: if shuffledDigits starts {3, 0, ...}, the
    // key with id 0 shows 3, and pressing it records 3.
    this.digitButton0.setText(this.shuffledLabels[0]);
    this.digitButton1.setText(this.shuffledLabels[1]);
    this.digitButton2.setText(this.shuffledLabels[2]);
    this.digitButton3.setText(this.shuffledLabels[3]);
    this.digitButton4.setText(this.shuffledLabels[4]);
    this.digitButton5.setText(this.shuffledLabels[5]);
    this.digitButton6.setText(this.shuffledLabels[6]);
    this.digitButton7.setText(this.shuffledLabels[7]);
    this.digitButton8.setText(this.shuffledLabels[8]);
    this.digitButton9.setText(this.shuffledLabels[9]);

    this.digitButton0.setOnTouchListener(this);
    this.digitButton1.setOnTouchListener(this);
    this.digitButton2.setOnTouchListener(this);
    this.digitButton3.setOnTouchListener(this);
    this.digitButton4.setOnTouchListener(this);
    this.digitButton5.setOnTouchListener(this);
    this.digitButton6.setOnTouchListener(this);
    this.digitButton7.setOnTouchListener(this);
    this.digitButton8.setOnTouchListener(this);
    this.digitButton9.setOnTouchListener(this);
  }

  public String[] toStringArray(int[] numbers) {
    String[] strings = null;
    if (numbers != null) {
      // Null input gives null; otherwise each element becomes a decimal string, in the same order.
      strings = new String[numbers.length];
      for (int i = 0; i < numbers.length; i++) {
        strings[i] = String.valueOf(numbers[i]);
      }
    }
    return strings;
  }

  public boolean onTouch(View v, MotionEvent event) {
    // All the input work happens on press; release only schedules the removal of the previews.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Any earlier preview is closed first, so at most one is on screen.
      if (this.keyPopup != null) {
        this.keyPopup.dismiss();
      }
      if (this.imagePopup != null) {
        this.imagePopup.dismiss();
      }
      DisplayMetrics dm = new DisplayMetrics();
      ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);

      // Screen size as width*height in pixels, compared below against four fixed sizes.
      String resolution = dm.widthPixels + "*" + dm.heightPixels;
      // Digit keys and the confirm key are Buttons and get a text preview; backspace is the only
      // ImageButton registered.
      if ((v instanceof Button)) {
        // Centre of the key within its row, in pixels.
        int left = (v.getLeft() + v.getRight()) / 2;
        int top = (v.getTop() + v.getBottom()) / 2;

        this.keyPopupView = createKeyPopupView();
        this.keyPopup = new PopupWindow(this.keyPopupView, -2, -2, false);
        // Gravity 3 is LEFT. On a screen of any other size the preview window is created but never
        // shown.
        if (resolution.equals("480*800"))
          this.keyPopup.showAtLocation(this.targetEditText, 3, left - 42, top + 120);
        else if (resolution.equals("320*480"))
          this.keyPopup.showAtLocation(this.targetEditText, 3, left - 28, top + 50);
        else if (resolution.equals("240*320"))
          this.keyPopup.showAtLocation(this.targetEditText, 3, left - 21, top + 18);
        else if (resolution.equals("540*960"))
          this.keyPopup.showAtLocation(this.targetEditText, 3, left - 10, top + 200);
        // Id 13 is the TextView from createKeyPopupView; it shows the pressed key's label, the
        // confirm key's included.
        this.keyPopupText = ((TextView)this.keyPopupView.findViewById(13));
        this.keyPopupText.setText(((TextView)v).getText());
      } else if ((v instanceof ImageButton))
      {
        int left = (v.getLeft() + v.getRight()) / 2;
        int top = (v.getTop() + v.getBottom()) / 2;
        this.imageKeyPopupView = createImageKeyPopupView();
        this.imagePopup = new PopupWindow(this.imageKeyPopupView, -2, -2, false);
        if (resolution.equals("480*800"))
          this.imagePopup.showAtLocation(this.targetEditText, 3, left - 42, top + 120);
        else if (resolution.equals("320*480"))
          this.imagePopup.showAtLocation(this.targetEditText, 3, left - 28, top + 50);
        else if (resolution.equals("240*320"))
          this.imagePopup.showAtLocation(this.targetEditText, 3, left - 21, top + 18);
        else if (resolution.equals("540*960"))
        {
          this.imagePopup.showAtLocation(this.targetEditText, 3, left - 10, top + 200);
        }
        // Id 14 is the ImageButton from createImageKeyPopupView; it gets its image below, in the
        // backspace branch.
        this.backspacePopupButton = ((ImageButton)this.imageKeyPopupView.findViewById(14));
      }

      // Dismissing the pad runs KeyboardDismissListener and so finishInput, which hands over the
      // digits.
      if (v == this.confirmButton) {
        this.keyboardWindow.dismiss();
        this.targetEditText.clearFocus();
      }
      else if (v == this.backspaceButton) {
        // The preview shows the backspace icon, then the last star and the last recorded digit are
        // removed together.
        this.backspacePopupButton.setImageResource(ResourceHelper.getDrawableId(this.context, "ump_key_button_backspace"));

        String xText = this.targetEditText.getText().toString();

        // If the field is already empty, both lists are cleared so they hold no digits the field
        // no longer shows.
        if (xText.length() != 0) {
          this.targetEditText.setText(xText.substring(0, xText.length() - 1));

          this.pressedValues.remove(this.pressedValues.size() - 1);
          this.pressedMasks.remove(this.pressedMasks.size() - 1);
        } else {
          this.targetEditText.setText("");
          this.pressedValues.clear();
          this.pressedMasks.clear();
        }

      }
      else if (this.pressedValues.size() < this.maxLength) {
        // Any other registered view is a digit key. Presses at or beyond maxLength are ignored, so
        // with maxLength 6 a seventh press changes nothing.
        this.targetEditText.setText(this.targetEditText.getText().append("*"));

        this.pressedValues.add(((Button)v).getText().toString());
        this.pressedMasks.add("*");
      }

      // Keeps the cursor after the last star.
      this.targetEditText.setSelection(this.targetEditText.getText().length());
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Each release starts a new thread; after 500 ms it sends message 1 to dismissHandler, which
      // closes the previews on the handler's thread.
      new Thread(new DismissDelayTask(this)).start();
    }

    // Returning false lets the button's own touch handling run as well.
    return false;
  }

  public String joinList(List stringList) {
    // Concatenates the elements, each cast to String, and trims the ends; an empty list gives the
    // empty string.
    StringBuffer stringBuilder = new StringBuffer();
    for (int i = 0; i < stringList.size(); i++) {
      stringBuilder.append((String)stringList.get(i));
    }
    return stringBuilder.toString().trim();
  }

  /**
   * Builds three rows of four keys: digits 0-3; digits 4-6 and backspace (10); digits 7-9 and
   * confirm (11).
   */
  private View createKeyboardView()
  {
    // The root gets id 12. Each row is a horizontal LinearLayout whose four keys share the width
    // through createKeyLayoutParams.
    LinearLayout container = new LinearLayout(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_height_wrap);

    params.setMargins(DensityUtil.dip2px(this.context, 5.0F), DensityUtil.dip2px(this.context, 10.0F), DensityUtil.dip2px(this.context, 10.0F), DensityUtil.dip2px(this.context, 10.0F));

    container.setId(12);
    container.setOrientation(LinearLayout.VERTICAL);

    LinearLayout firstRow = new LinearLayout(this.context);
    params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_height_wrap);
    params.setMargins(0, DensityUtil.dip2px(this.context, 5.0F), DensityUtil.dip2px(this.context, 5.0F), 0);

    firstRow.setOrientation(LinearLayout.HORIZONTAL);
    firstRow.setLayoutParams(params);
    // Each button's id is its position, which setupKeyboard uses to find it and give it a shuffled
    // label.
    Button iButton0 = createNumberButton(0);
    iButton0.setLayoutParams(createKeyLayoutParams());
    Button iButton1 = createNumberButton(1);
    iButton1.setLayoutParams(createKeyLayoutParams());
    Button iButton2 = createNumberButton(2);
    iButton2.setLayoutParams(createKeyLayoutParams());
    Button iButton3 = createNumberButton(3);
    iButton3.setLayoutParams(createKeyLayoutParams());

    firstRow.addView(iButton0);
    firstRow.addView(iButton1);
    firstRow.addView(iButton2);
    firstRow.addView(iButton3);
    container.addView(firstRow);

    LinearLayout secondRow = new LinearLayout(this.context);
    params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_height_wrap);
    params.setMargins(0, DensityUtil.dip2px(this.context, 6.0F), DensityUtil.dip2px(this.context, 5.0F), 0);

    secondRow.setLayoutParams(params);
    secondRow.setOrientation(LinearLayout.HORIZONTAL);
    Button iButton4 = createNumberButton(4);
    iButton4.setLayoutParams(createKeyLayoutParams());
    Button iButton5 = createNumberButton(5);
    iButton5.setLayoutParams(createKeyLayoutParams());
    Button iButton6 = createNumberButton(6);
    iButton6.setLayoutParams(createKeyLayoutParams());
    ImageButton backspaceKey = createBackspaceButton(10);
    backspaceKey.setImageResource(ResourceHelper.getDrawableId(this.context, "ump_key_button_backspace"));

    backspaceKey.setLayoutParams(createKeyLayoutParams());
    secondRow.addView(iButton4);
    secondRow.addView(iButton5);
    secondRow.addView(iButton6);
    secondRow.addView(backspaceKey);
    container.addView(secondRow);

    LinearLayout thirdRow = new LinearLayout(this.context);
    params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_height_wrap);
    params.setMargins(0, DensityUtil.dip2px(this.context, 6.0F), DensityUtil.dip2px(this.context, 5.0F), DensityUtil.dip2px(this.context, 10.0F));

    thirdRow.setLayoutParams(params);
    thirdRow.setOrientation(LinearLayout.HORIZONTAL);
    Button iButton7 = createNumberButton(7);
    iButton7.setLayoutParams(createKeyLayoutParams());
    Button iButton8 = createNumberButton(8);
    iButton8.setLayoutParams(createKeyLayoutParams());
    Button iButton9 = createNumberButton(9);
    iButton9.setLayoutParams(createKeyLayoutParams());
    // Id 11 is the key that onTouch treats as confirm.
    Button sureKey = createSureButton(11);
    // Fixed label; only the digit labels are shuffled.
    sureKey.setText("确定");
    sureKey.setTextColor(Color.WHITE);
    sureKey.setLayoutParams(createKeyLayoutParams());

    thirdRow.addView(iButton7);
    thirdRow.addView(iButton8);
    thirdRow.addView(iButton9);
    thirdRow.addView(sureKey);
    container.addView(thirdRow);

    return container;
  }

  private Button createNumberButton(int buttonId)
  {
    Button iButton = new Button(this.context);

    // The text stays empty here until setupKeyboard sets the shuffled label.
    iButton.setId(buttonId);
    iButton.setTypeface(Typeface.create("", Typeface.BOLD));
    iButton.setTextSize(18.0F);

    iButton.setTextColor(Color.parseColor("#4c596e"));

    iButton.setBackgroundDrawable(new UmpSimpleBtn(this.context, "ump_key_num_normal", "ump_key_num_down").getBtn());

    return iButton;
  }

  private Button createSureButton(int buttonId) {
    Button sButton = new Button(this.context);

    sButton.setId(buttonId);
    sButton.setTypeface(Typeface.create("", Typeface.BOLD));
    sButton.setTextSize(18.0F);

    // 43 dp, the same value the backspace key uses as its minimum height.
    sButton.setHeight(DensityUtil.dip2px(this.context, 43.0F));

    sButton.setBackgroundDrawable(new UmpSimpleBtn(this.context, "ump_key_button_sure_normall", "ump_key_button_sure_down").getBtn());

    return sButton;
  }

  private ImageButton createBackspaceButton(int buttonId) {
    ImageButton gButton = new ImageButton(this.context);

    gButton.setId(buttonId);
    gButton.setMinimumHeight(DensityUtil.dip2px(this.context, 43.0F));

    gButton.setBackgroundDrawable(new UmpSimpleBtn(this.context, "ump_key_num_normal", "ump_key_num_down").getBtn());

    return gButton;
  }

  private View createKeyPopupView() {
    LinearLayout layout = new LinearLayout(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_all_wrap);
    params.gravity = Gravity.CENTER;
    layout.setLayoutParams(params);
    TextView text = new TextView(this.context);
    text.setGravity(Gravity.CENTER);
    // Id 13 is how onTouch finds this TextView to show the pressed label.
    text.setId(13);
    text.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "ump_key_tobig_number"));

    text.setTextColor(Color.parseColor("#4c596e"));
    text.setTextSize(35.0F);
    layout.addView(text);
    return layout;
  }

  private View createImageKeyPopupView() {
    LinearLayout layout = new LinearLayout(this.context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_all_wrap);
    params.gravity = Gravity.CENTER;
    layout.setLayoutParams(params);
    ImageButton ibutton = new ImageButton(this.context);
    // Id 14 is how onTouch finds this button to give it the backspace image.
    ibutton.setId(14);
    ibutton.setBackgroundResource(ResourceHelper.getDrawableId(this.context, "ump_key_tobig_number"));

    layout.addView(ibutton);
    return layout;
  }

  /**
   * A new object for each key, because each view keeps its own params. Weight 1 on all four keys
   * in a row shares the spare width equally, and the 5 dp left margin spaces them apart.
   */
  private LinearLayout.LayoutParams createKeyLayoutParams() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CustomizeLayoutParams.layout_height_wrap);
    params.setMargins(DensityUtil.dip2px(this.context, 5.0F), 0, 0, 0);
    params.weight = 1.0F;
    return params;
  }

  /**
   * Runs when the pad is dismissed: it closes a preview, leaves one star per accepted digit in the
   * field and gives the digits to the caller's list according to keyType.
   */
  final void finishInput() {
    popupAllowed = true;
    // imagePopup is dismissed here only when keyPopup is still null.
    if (this.keyPopup != null)
      this.keyPopup.dismiss();
    else {
      if (this.imagePopup != null) this.imagePopup.dismiss();
    }
    popupAllowed = true;

    this.targetEditText.clearFocus();

    this.targetEditText.setSelection(this.targetEditText.getText().length());
    // Four digits typed leave **** in the field.
    this.targetEditText.setText(joinList(this.pressedMasks));

    // keyType must not be null. cvn2 adds the digits as typed, pin adds them encrypted with
    // RsaUtil and PUBLIC_KEY, and any other type adds nothing.
    if (this.keyType.equals("cvn2")) {
      this.resultList.add(joinList(this.pressedValues));
    } else if (this.keyType.equals("pin")) {
      String encryptedPIN = RsaUtil.encrypt(joinList(this.pressedValues), PUBLIC_KEY);

      this.resultList.add(encryptedPIN);
    }

    // Cleared after the result is built, so the next opening starts empty.
    this.pressedValues.clear();
    this.pressedMasks.clear();
  }

  public int[] shuffleDigits() {
    Random random = new Random();
    int[] numbers = new int[10];

    for (int i = 0; i < numbers.length; i++) {
      numbers[i] = i;
    }

    // Swaps each position, from 9 down to 0, with a position drawn from all ten; because only
    // swaps happen, the result is always a permutation of 0-9.
    for (int i = numbers.length - 1; i >= 0; i--) {
      int randomIndex = random.nextInt(numbers.length);
      int temp = numbers[i];
      numbers[i] = numbers[randomIndex];
      numbers[randomIndex] = temp;
    }
    return numbers;
  }

  private Animation createShowAnimation() {
    // Scales from zero to full size on both axes; pivot type 1 is RELATIVE_TO_SELF, so 0.5 centres
    // the growth on the view.
    ScaleAnimation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);

    animation.setFillAfter(false);
    animation.setDuration(300L);
    return animation;
  }
}
