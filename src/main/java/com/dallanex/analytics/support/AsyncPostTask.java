package com.dallanex.analytics.support;

import com.dallanex.settings.FlagBean;

final class AsyncPostTask
  implements Runnable
{
  AsyncPostTask(String paramString1, String paramString2,
      ResponseCallback callback)
  {
    this.url = paramString1;
    this.body = paramString2;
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
