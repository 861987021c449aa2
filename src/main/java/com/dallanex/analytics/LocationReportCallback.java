/*
 * Receives one location result and posts a copy of Analytics' base info, with loctype and locinfo
 * set according to the source type. Type 1 sends data as it is. Type 2 sends the "ip" field of a
 * JSON payload, and type 3 sends its "wifimacs" field.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.LocationCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 定位回调
 * </p>
 * <p>
 * Description: 按定位类型把定位信息放入基础信息后发送
 * </p>
 * 
 */
class LocationReportCallback implements LocationCallback
{
  LocationReportCallback(Analytics owner)
  {
    this.owner = owner;
  }

  public void onLocationResult(boolean success, int type, String data)
  {
    JSONObject localJSONObject = Analytics.createBaseObject(Analytics.baseInfo);
    if ((success) && (type == 1))
    {
      try
      {
        localJSONObject.put("loctype", "1");
        localJSONObject.put("locinfo", data);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      // Type 1 returns here so the record is not sent a second time at the end.
      Analytics.sendLocation(this.owner, localJSONObject);
      return;
    }
    if ((success) && (type == 2))
    {
      try
      {
        // If parsing or the field lookup fails, the error is logged and the record is still sent
        // with whatever fields were set before the error.
        JSONObject cell = new JSONObject(data);
        localJSONObject.put("loctype", "2");
        localJSONObject.put("locinfo", cell.get("ip"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    else if ((success) && (type == 3))
      try
      {
        JSONObject wifi = new JSONObject(data);
        localJSONObject.put("loctype", "3");
        localJSONObject.put("locinfo", wifi.getString("wifimacs"));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    // On failure, or for a type other than 1, 2 or 3, the base object is still sent, without
    // location fields.
    Analytics.sendLocation(this.owner, localJSONObject);
  }

  final Analytics owner;
}
