package com.dallanex.analytics.support;

import android.content.Context;

class NetworkUtil
{
  static boolean isNetworkAvailable(Context context)
  {
    return Utils.hasNetwork(context);
  }

  static boolean isWifiAvailable(Context context)
  {
    return Utils.isWifiConnected(context);
  }
}
