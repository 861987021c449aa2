/*
 * Response callback that holds its Analytics owner and takes no action when a result arrives, so a
 * post using it has no follow-up.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.settings.FlagBean;

class EmptyResponseCallback implements ResponseCallback
{
  EmptyResponseCallback(Analytics owner)
  {
    this.owner = owner;
  }

  public void onResponse(FlagBean result)
  {
  }

  final Analytics owner;
}
