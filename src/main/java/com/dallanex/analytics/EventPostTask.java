package com.dallanex.analytics;

import android.content.Context;

import com.dallanex.analytics.support.HttpSender;
import com.dallanex.analytics.support.Utils;
import com.dallanex.db.EventDatabase;
import com.dallanex.settings.FlagBean;

import java.util.HashMap;

import org.json.JSONObject;

final class EventPostTask
  implements Runnable
{
  EventPostTask(Analytics paramAnalytics, Context paramContext, String paramString1, String paramString2, String paramString3, HashMap paramHashMap, boolean paramBoolean, String paramString4, String paramString5, String paramString6)
  {
    this.owner = paramAnalytics;
    this.context = paramContext;
    this.eventId = paramString1;
    this.category = paramString2;
    this.label = paramString3;
    this.params = paramHashMap;
    this.localOnly = paramBoolean;
    this.action = paramString4;
    this.value = paramString5;
    this.extra = paramString6;
  }

  public void run()
  {
    Analytics.current = this.owner;
    String str1 = Utils.currentTimeString();
    if ((1 == Utils.getLocalReportPolicy(this.context)) && (Utils.hasNetwork(this.context)))
    {
      try
      {
        JSONObject localJSONObject = Analytics.buildEventObject(this.context, this.eventId, this.category, 0, this.label, this.params);
        String str2 = "http://m.stats.example/ums/log/insert.do/ums/postEvent";
        Utils.logMessage("UmpAgent", "call post method. " + str2);
        FlagBean localFlagBean = HttpSender.post(str2, localJSONObject.toString());
        Utils.logMessage("UmpAgent", localFlagBean.getText().toString());
        if (!localFlagBean.isEnabled())
        {
          Analytics.cacheData("eventInfo", localJSONObject, this.context);
          Utils.logMessage("error", localFlagBean.getText());
        }
        Utils.logMessage("UmpAgent", "errorInfo" + localFlagBean.getText());
      }
      catch (Exception localException)
      {
        Utils.logMessage("UmpAgent", "fail to post eventContent");
      }
    }
    else if (this.localOnly)
    {
      Analytics.cacheEvent(this.action, this.value, this.category, this.eventId, str1, this.extra);
    }
    else
    {
      EventDatabase.getInstance(this.context).insertEvent(this.action, this.value, this.category, this.eventId, str1, this.extra);
    }
  }

  final Analytics owner;
  final Context context;
  final String eventId;
  final String category;
  final String label;
  final HashMap params;
  final boolean localOnly;
  final String action;
  final String value;
  final String extra;
}
