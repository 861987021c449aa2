/*
 * Response callback bound to an EventPostTask whose onResponse takes no action, so nothing follows
 * the request it is attached to.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.settings.FlagBean;

class EventCallback
  implements ResponseCallback
{
  EventCallback(EventPostTask task)
  {
    this.task = task;
  }

  public void onResponse(FlagBean result)
  {
  }

  final EventPostTask task;
}
