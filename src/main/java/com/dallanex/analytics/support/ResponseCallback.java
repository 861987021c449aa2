/*
 * Callback that is handed a single FlagBean result.
 */
package com.dallanex.analytics.support;

import com.dallanex.settings.FlagBean;

public interface ResponseCallback
{
  void onResponse(FlagBean result);
}
