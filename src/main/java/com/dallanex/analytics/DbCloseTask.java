/*
 * Runnable that closes the analytics database through Analytics.closeDatabase on the thread that
 * runs it, logging that thread's id first.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.Utils;

final class DbCloseTask
  implements Runnable
{
  public void run()
  {
    Utils.logMessage("", "开启子线程" + Thread.currentThread().getId() + "关闭数据库");
    Analytics.closeDatabase();
  }
}
