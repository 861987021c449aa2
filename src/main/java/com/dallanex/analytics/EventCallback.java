package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.settings.FlagBean;

class EventCallback
  implements ResponseCallback
{
  EventCallback(EventPostTask paramEventPostTask)
  {
    this.task = paramEventPostTask;
  }

  public void onResponse(FlagBean paramFlagBean)
  {
  }

  final EventPostTask task;
}
