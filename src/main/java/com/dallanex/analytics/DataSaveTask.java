/*
 * Runnable that defers Analytics.saveData for a captured context and JSON object until whatever
 * thread or handler runs it.
 */
package com.dallanex.analytics;

import android.content.Context;

import org.json.JSONObject;

final class DataSaveTask
  implements Runnable
{
  DataSaveTask(Context context, JSONObject json)
  {
    this.context = context;
    this.json = json;
  }

  public void run()
  {
    Analytics.saveData(this.context, this.json);
  }

  final Context context;
  final JSONObject json;
}
