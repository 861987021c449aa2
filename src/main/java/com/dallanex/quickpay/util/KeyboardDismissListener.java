/*
 * Attached to the keyboard popup: whenever it closes, this marks the keyboard hidden and calls
 * finishInput to hand over what was typed.
 */
package com.dallanex.quickpay.util;

import android.widget.PopupWindow;

class KeyboardDismissListener implements PopupWindow.OnDismissListener
{
  final SecureKeyboard keyboard;

  KeyboardDismissListener(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  public void onDismiss() {
    this.keyboard.isShowing = Boolean.valueOf(false);
    this.keyboard.finishInput();
  }
}
