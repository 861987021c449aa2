/*
 * Runs on its own thread, waits half a second, then sends message 1 to the keyboard's handler so
 * the key previews close.
 */
package com.dallanex.quickpay.util;

class DismissDelayTask
  implements Runnable
{
  final SecureKeyboard keyboard;

  DismissDelayTask(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(500L);
      this.keyboard.dismissHandler.sendEmptyMessage(1);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
