/*
 * Turns a file upload response into either Analytics.onUploadSuccess for the parent callback's
 * file or Analytics.onUploadFailed. Only an enabled response whose JSON body has retCode 0000
 * counts as success; a disabled response or any other code counts as failure.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.Utils;
import com.dallanex.settings.FlagBean;

import org.json.JSONException;
import org.json.JSONObject;

class LogUploadTask
  implements Runnable
{
  LogUploadTask(FileUploadCallback parent, FlagBean response)
  {
    this.parent = parent;
    this.response = response;
  }

  public void run()
  {
    try
    {
      if (this.response.isEnabled())
      {
        String text = this.response.getText();
        Utils.logMessage("", "网络返回结果" + text);
        JSONObject json = new JSONObject(text);
        String retCode = (String)json.get("retCode");
        if ("0000".equals(retCode))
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
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  final FlagBean response;
  final FileUploadCallback parent;
}
