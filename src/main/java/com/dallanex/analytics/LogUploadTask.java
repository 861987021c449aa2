package com.dallanex.analytics;

import com.dallanex.analytics.support.Utils;
import com.dallanex.settings.FlagBean;

import org.json.JSONException;
import org.json.JSONObject;

class LogUploadTask
  implements Runnable
{
  LogUploadTask(FileUploadCallback paramFileUploadCallback, FlagBean paramFlagBean)
  {
    this.parent = paramFileUploadCallback;
    this.response = paramFlagBean;
  }

  public void run()
  {
    try
    {
      if (this.response.isEnabled())
      {
        String str1 = this.response.getText();
        Utils.logMessage("", "网络返回结果" + str1);
        JSONObject localJSONObject = new JSONObject(str1);
        String str2 = (String)localJSONObject.get("retCode");
        if ("0000".equals(str2))
        {
          Analytics.onUploadSuccess(this.parent.file);
          return;
        }
        Analytics.onUploadFailed();
        return;
      }
      Analytics.onUploadFailed();
      Utils.logMessage("uploadError", "uploadLog Error");
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  final FlagBean response;
  final FileUploadCallback parent;
}
