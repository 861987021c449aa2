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
 * Title: 保存页面的callback
 * </p>
 * 
 */
final class PageSaveCallback implements ResponseCallback
{
  PageSaveCallback(JSONObject paramJSONObject, Context paramContext,
      String paramString)
  {
    pageJson = paramJSONObject;
    context = paramContext;
    tag = paramString;
  }

  public void onResponse(FlagBean paramFlagBean)
  {
    try
    {
      // 当前线程上的灯被关掉，可以开始下次发送
      Analytics.uploading = false;
      // 返回不成功
      if (!paramFlagBean.isEnabled())
      {
        Utils.logMessage("newData", "0 SAVE method" + tag);
        // 缓存失败 的数据
        Analytics.cacheData("pageInfo", pageJson, context);

        Utils.logMessage("error", paramFlagBean.getText());
        Utils.logMessage("uploadError", "uploadLog Error");
        return;
      }
      // 读取网络返回的数据
      String str1 = paramFlagBean.getText();
      Utils.logMessage("", "网络返回结果" + str1);
      JSONObject localJSONObject = new JSONObject(str1);
      String str2 = (String) localJSONObject.get("retCode");
      // 判断返回码
      if ("0000".equals(str2))
      {
        return;
      }
      Analytics.cacheData("pageInfo", pageJson, context);
      return;
    }
    catch (JSONException localJSONException)
    {
      Utils.logMessage("newData", "0 SAVE method" + tag);
      // 缓存失败 的数据
      Analytics.cacheData("pageInfo", pageJson, context);

      Utils.logMessage("error", paramFlagBean.getText());
      localJSONException.printStackTrace();
    }
  }

  final JSONObject pageJson;
  final Context context;
  final String tag;
}
