/*
 * Records one analytics event, choosing between an immediate server post, Analytics' event cache
 * and a direct EventDatabase insert based on the stored report policy and network state. The
 * constructor captures every value either path might need, and run reads them once. Because run
 * blocks on the synchronous post, it belongs off the main thread. A post that comes back disabled
 * leaves the built JSON in Analytics' cache under eventInfo for a later send.
 */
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
  EventPostTask(Analytics owner, Context context, String label, String eventId, String page, HashMap params, boolean localOnly, String terminalId, String tradeNo, String appKey)
  {
    this.owner = owner;
    this.context = context;
    this.label = label;
    this.eventId = eventId;
    this.page = page;
    this.params = params;
    this.localOnly = localOnly;
    this.terminalId = terminalId;
    this.tradeNo = tradeNo;
    this.appKey = appKey;
  }

  public void run()
  {
    // Sets the owner as Analytics.current before the static Analytics calls below run.
    Analytics.current = this.owner;
    // The timestamp is taken at run time, not at construction, and only the two offline branches
    // store it.
    String time = Utils.currentTimeString();
    // Policy 1 with a usable network means send now; any other policy value, including the default
    // 0, or no network falls through to local storage.
    if ((1 == Utils.getLocalReportPolicy(this.context)) && (Utils.hasNetwork(this.context)))
    {
      try
      {
        JSONObject json = Analytics.buildEventObject(this.context, this.label, this.eventId, 0, this.page, this.params);
        String url = "http://m.stats.example/ums/log/insert.do/ums/postEvent";
        Utils.logMessage("UmpAgent", "call post method. " + url);
        // post passes no callback, so it returns the finished FlagBean on this thread and never
        // null.
        FlagBean result = HttpSender.post(url, json.toString());
        Utils.logMessage("UmpAgent", result.getText().toString());
        if (!result.isEnabled())
        {
          Analytics.cacheData("eventInfo", json, this.context);
          Utils.logMessage("error", result.getText());
        }
        Utils.logMessage("UmpAgent", "errorInfo" + result.getText());
      }
      catch (Exception e)
      {
        // Any exception is swallowed here, so if building the JSON throws, the event is neither
        // sent nor cached.
        Utils.logMessage("UmpAgent", "fail to post eventContent");
      }
    }
    else if (this.localOnly)
    {
      // localOnly picks Analytics.cacheEvent over a direct database insert; the terminal, trade
      // and app key fields are used only on these two offline paths.
      Analytics.cacheEvent(this.terminalId, this.tradeNo, this.eventId, this.label, time, this.appKey);
    }
    else
    {
      EventDatabase.getInstance(this.context).insertEvent(this.terminalId, this.tradeNo, this.eventId, this.label, time, this.appKey);
    }
  }

  final Analytics owner;
  final Context context;
  final String label;
  final String eventId;
  final String page;
  final HashMap params;
  final boolean localOnly;
  final String terminalId;
  final String tradeNo;
  final String appKey;
}
