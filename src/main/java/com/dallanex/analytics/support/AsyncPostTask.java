/*
 * Worker-thread body for HttpSender.postAsync: it performs the blocking post and delivers the
 * FlagBean to the callback on that same worker thread, not on the caller's thread.
 */
package com.dallanex.analytics.support;

import com.dallanex.settings.FlagBean;

final class AsyncPostTask
  implements Runnable
{
  AsyncPostTask(String url, String body,
      ResponseCallback callback)
  {
    this.url = url;
    this.body = body;
    this.callback = callback;
  }

  public void run()
  {
    FlagBean result = HttpSender.postSync(url, body);
    this.callback.onResponse(result);
  }

  final String url;
  final String body;
  final ResponseCallback callback;
}
