/*
 * Handles the reply to a page upload the same way as the save callback but without a log tag. It
 * clears Analytics.uploading so another upload may start, then keeps the page JSON in the pageInfo
 * cache unless the server confirms it.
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
 * Title: 上传页面数据的callback
 * </p>
 * 
 */
final class PageUploadCallback implements ResponseCallback
{
  PageUploadCallback(JSONObject json, Context context)
  {
    pageJson = json;
    this.context = context;
  }

  public void onResponse(FlagBean result)
  {
    try
    {
      // 可以启动下次上传
      Analytics.uploading = false;
      // A disabled result comes from a non-200 status or an exception inside HttpSender, so the
      // page is cached without reading the body.
      if (!result.isEnabled())
      {
        // 缓存失败 的数据
        Analytics.cacheData("pageInfo", pageJson, context);
        Utils.logMessage("uploadError", "uploadLog Error");
        return;
      }
      String text = result.getText();
      Utils.logMessage("", "网络返回结果" + text);
      JSONObject json = new JSONObject(text);
      String retCode = (String) json.get("retCode");
      // Only retCode 0000 lets the page go; any other code, or a body that fails to parse, caches
      // it again.
      if ("0000".equals(retCode))
      {
        return;
      }
      Analytics.cacheData("pageInfo", pageJson, context);
      return;
    }
    catch (JSONException e)
    {
      Analytics.cacheData("pageInfo", pageJson, context);
      e.printStackTrace();
    }
  }

  final JSONObject pageJson;
  final Context context;
}
