/*
 * Reads and writes string values by key in one shared preferences file, which is looked up again
 * on every call.
 */
package com.dallanex.quickpay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores strings in the "DallanexSDKConfig" preferences file with mode 0 (MODE_PRIVATE).
 */
public class ConfigStore
{
  private Context context;

  public ConfigStore(Context context)
  {
    this.context = context;
  }

  public void putConfig(String key, String data)
  {
    SharedPreferences preferences = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, data);
    // commit writes synchronously on the calling thread; the success flag it returns is ignored.
    editor.commit();
  }

  public String getConfig(String key)
  {
    // A key that was never stored yields the empty string rather than null.
    String result = "";
    SharedPreferences preferences = this.context.getSharedPreferences("DallanexSDKConfig", Context.MODE_PRIVATE);

    if (preferences.contains(key)) {
      result = preferences.getString(key, "");
    }
    return result;
  }
}
