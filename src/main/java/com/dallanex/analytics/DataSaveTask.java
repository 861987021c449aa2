package com.dallanex.analytics;

import android.content.Context;

import org.json.JSONObject;

final class DataSaveTask
  implements Runnable
{
  DataSaveTask(Context paramContext, JSONObject paramJSONObject)
  {
    this.context = paramContext;
    this.json = paramJSONObject;
  }

  public void run()
  {
    Analytics.saveData(this.context, this.json);
  }

  final Context context;
  final JSONObject json;
}
