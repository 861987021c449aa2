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
class LocationListener2 implements LocationCallback
{
  LocationListener2(Analytics paramAnalytics)
  {
    this.owner = paramAnalytics;
  }

  public void onLocationResult(boolean success, int type, String jsonGps)
  {
    JSONObject localJSONObject = Analytics.createBaseObject(Analytics.baseInfo);
    if ((success) && (type == 1))
    {
      try
      {
        localJSONObject.put("loctype", "1");
        localJSONObject.put("locinfo", jsonGps);
      }
      catch (JSONException localJSONException3)
      {
        localJSONException3.printStackTrace();
      }
      Analytics.sendLocation(this.owner, localJSONObject);
      return;
    }
    if ((success) && (type == 2))
    {
      try
      {
        JSONObject localJSONObject2 = new JSONObject(jsonGps);
        localJSONObject.put("loctype", "2");
        localJSONObject.put("locinfo", localJSONObject2.get("ip"));
      }
      catch (JSONException localJSONException2)
      {
        localJSONException2.printStackTrace();
      }
    }
    else if ((success) && (type == 3))
      try
      {
        JSONObject localJSONObject1 = new JSONObject(jsonGps);
        localJSONObject.put("loctype", "3");
        localJSONObject.put("locinfo", localJSONObject1.getString("wifimacs").toString());
      }
      catch (JSONException localJSONException1)
      {
        localJSONException1.printStackTrace();
      }
    Analytics.sendLocation(this.owner, localJSONObject);
  }

  final Analytics owner;
}
