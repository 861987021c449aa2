package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.settings.FlagBean;

class EmptyResponseCallback implements ResponseCallback
{
  EmptyResponseCallback(Analytics paramAnalytics)
  {
    this.owner = paramAnalytics;
  }

  public void onResponse(FlagBean paramFlagBean)
  {
  }

  final Analytics owner;
}
