package com.dallanex.analytics;

import android.content.Context;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.analytics.support.Utils;
import com.dallanex.settings.FlagBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 上传页面数据的callback
 * </p>
 * 
 */
final class PageUploadCallback implements ResponseCallback
{
  PageUploadCallback(JSONObject paramJSONObject, Context paramContext)
  {
    pageJson = paramJSONObject;
    context = paramContext;
  }

  public void onResponse(FlagBean paramFlagBean)
  {
    try
    {
      // 可以启动下次上传
      Analytics.uploading = false;
      if (!paramFlagBean.isEnabled())
      {
        // 缓存失败 的数据
        Analytics.cacheData("pageInfo", pageJson, context);
        Utils.logMessage("uploadError", "uploadLog Error");
        return;
      }
      String str1 = paramFlagBean.getText();
      Utils.logMessage("", "网络返回结果" + str1);
      JSONObject localJSONObject = new JSONObject(str1);
      String str2 = (String) localJSONObject.get("retCode");
      if ("0000".equals(str2))
      {
        return;
      }
      Analytics.cacheData("pageInfo", pageJson, context);
      return;
    }
    catch (JSONException localJSONException)
    {
      Analytics.cacheData("pageInfo", pageJson, context);
      localJSONException.printStackTrace();
    }
  }

  final JSONObject pageJson;
  final Context context;
}
