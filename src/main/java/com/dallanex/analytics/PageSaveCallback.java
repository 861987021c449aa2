/*
 * Handles the server reply for a saved page record: it clears Analytics.uploading and keeps the
 * page JSON in Analytics' pageInfo cache unless the reply confirms it. Confirmation means an
 * enabled result whose body parses as JSON with retCode 0000. A disabled result, any other code or
 * an unparsable body all lead to cacheData, so the page is never lost on failure. The tag string
 * only labels log lines.
 */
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
  PageSaveCallback(JSONObject json, Context context,
      String page)
  {
    pageJson = json;
    this.context = context;
    tag = page;
  }

  public void onResponse(FlagBean result)
  {
    try
    {
      // 当前线程上的灯被关掉，可以开始下次发送
      Analytics.uploading = false;
      // 返回不成功
      if (!result.isEnabled())
      {
        Utils.logMessage("newData", "0 SAVE method" + tag);
        // 缓存失败 的数据
        Analytics.cacheData("pageInfo", pageJson, context);

        Utils.logMessage("error", result.getText());
        Utils.logMessage("uploadError", "uploadLog Error");
        return;
      }
      // 读取网络返回的数据
      String text = result.getText();
      Utils.logMessage("", "网络返回结果" + text);
      JSONObject json = new JSONObject(text);
      // A missing retCode key throws JSONException, which the catch below treats like a failed
      // reply.
      String retCode = (String) json.get("retCode");
      // 判断返回码
      if ("0000".equals(retCode))
      {
        return;
      }
      // Any other return code, for example 0001, keeps the page for a later send.
      Analytics.cacheData("pageInfo", pageJson, context);
      return;
    }
    catch (JSONException e)
    {
      // Parse failures cache the page the same way as a disabled result.
      Utils.logMessage("newData", "0 SAVE method" + tag);
      // 缓存失败 的数据
      Analytics.cacheData("pageInfo", pageJson, context);

      Utils.logMessage("error", result.getText());
      e.printStackTrace();
    }
  }

  final JSONObject pageJson;
  final Context context;
  final String tag;
}
