/*
 * Handles message 1 from DismissDelayTask by dismissing whichever key preview popups exist, on the
 * thread whose looper was current when the keyboard was created; it ignores other message codes.
 */
package com.dallanex.quickpay.util;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler
{
  final SecureKeyboard keyboard;

  DismissHandler(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      if (this.keyboard.keyPopup != null) {
        this.keyboard.keyPopup.dismiss();
      }
      if (this.keyboard.imagePopup == null) break;
      this.keyboard.imagePopup.dismiss();

      break;
    default:
      break;
    }
  }
}
