/*
 * Collects sessions, page times, events and location for a statistics server, all held in static
 * state that init and start set up. With report policy 1 and a network, sendPage posts a page at
 * once. Otherwise records are cached in memory by type, saveCache writes them to ump_cache (and
 * events to EventDatabase), and forceUpload later merges them with the database rows into one post
 * to /ums/uploadLog. start must run before anything is posted. The uploading flag keeps a
 * non-forced upload from starting while another post is out.
 */
package com.dallanex.analytics;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dallanex.analytics.support.CrashHandler;
import com.dallanex.analytics.support.HttpSender;
import com.dallanex.analytics.support.LocationProvider;
import com.dallanex.analytics.support.Utils;
import com.dallanex.db.EventDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计: sessions, page times and events. Report policy 1 posts them at once; otherwise they are
 * kept (ums.db, the in-memory cache, the cache file) and uploaded together on pause and at session start.
 */
public class Analytics
{
  static final String DEFAULT_ENDPOINT = "http://m.stats.example/ums/log/insert.do";
  static String endpoint = DEFAULT_ENDPOINT;
  /**
   * Shared JSON of appid, os_version and devicename that init rebuilds. Every record is a copy of
   * it plus terminal, trade number and time.
   */
  static JSONObject baseInfo;
  /**
   * The instance that last called start. onUploadSuccess and closeDatabase take their context from
   * it.
   */
  static Analytics current;
  /**
   * The single worker on the UmpAgent thread. It is null until the first start, and while it is
   * null, post drops tasks.
   */
  static Handler handler;
  /**
   * Set when a post goes out and cleared by onUploadSuccess or onUploadFailed. While it is set,
   * forceUpload with force false returns early.
   */
  static volatile boolean uploading;
  private static String appKey, terminalId, tradeNo, pageName;
  private static long pageStart, sessionStart;
  // failed posts by type (eventInfo, pageInfo, errorInfo) and local-only events, until saveCache
  private static final HashMap<String, JSONArray> cache = new HashMap<String, JSONArray>();
  /**
   * Events from cacheEvent wait here until saveCache inserts them into ums.db.
   */
  private static final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

  final Context context;

  private Analytics(Context context)
  {
    this.context = context;
  }

  /**
   * Stores the key and terminal and rebuilds baseInfo. The returned instance does nothing until
   * start is called on it.
   */
  public static Analytics init(Context context, String key, String terminal)
  {
    appKey = key;
    terminalId = terminal;
    baseInfo = new JSONObject();
    try
    {
      baseInfo.put("appid", key).put("os_version", Build.VERSION.RELEASE).put("devicename", Build.MODEL);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return new Analytics(context);
  }

  public void start()
  {
    current = this;
    // Only the first start creates the thread; later starts reuse it. All posted tasks therefore
    // run one at a time, in the order they were posted.
    if (handler == null)
    {
      HandlerThread thread = new HandlerThread("UmpAgent");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    CrashHandler crashHandler = CrashHandler.getInstance();
    crashHandler.setContext(context);
    // Replaces the process-wide default handler for uncaught exceptions.
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    LocationProvider provider = new LocationProvider(context);
    provider.setListener(new LocationReportCallback(this));
    provider.requestLocation();
  }

  public static void setTradeNo(String no) { tradeNo = no; }
  public static void setTerminalId(String id) { terminalId = id; }
  public static String getTerminalId() { return terminalId; }
  public static String getPageName() { return pageName; }
  public static String getAppId() { return appKey; }

  /** 统计服务地址: the one the init answer gives, else the default. */
  public static void setEndpoint(String url)
  {
    // A null or empty url falls back to DEFAULT_ENDPOINT.
    endpoint = TextUtils.isEmpty(url) ? DEFAULT_ENDPOINT : url;
  }

  private static void post(Runnable task)
  {
    // Before start there is no worker, so the task is logged and dropped rather than queued.
    if (handler == null)
    {
      Utils.logMessage("", "还未初始化统计SDK");
      return;
    }
    handler.post(task);
  }

  public static void trackEvent(Context context, String page, String eventId, String label, boolean localOnly)
  {
    // Terminal, trade number and key are read now, on the caller's thread, so later setter calls
    // do not change this event.
    post(new EventPostTask(current, context, label, eventId, page, null, localOnly, terminalId, tradeNo, appKey));
  }

  public static void trackEvent(Context c, String page, String eventId, boolean localOnly) { trackEvent(c, page, eventId, null, localOnly); }

  static JSONObject buildEventObject(Context context, String label, String eventId, int acc, String page, HashMap params)
  {
    JSONObject json = createBaseObject(baseInfo);
    try
    {
      // JSONObject.put with a null value removes the key, so a null label or page leaves that
      // field out.
      json.put("event_identifier", eventId).put("label", label).put("page", page).put("acc", acc);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json;
  }

  /** A copy of the base info with the current terminal id, trade number and time. */
  static JSONObject createBaseObject(JSONObject base)
  {
    try
    {
      // Copies base through its text form, so changes to the result never reach base. On a parse
      // error, an empty object without base info is returned.
      return new JSONObject(base.toString()).put("terminalid", terminalId).put("tradeno", tradeNo).put("time", Utils.currentTimeString());
    }
    catch (JSONException e)
    {
      return new JSONObject();
    }
  }

  public static void onPageStart(Context context, String page)
  {
    // Only one page is tracked at a time. A new start overwrites the name and start time of the
    // previous page.
    pageName = page;
    pageStart = System.currentTimeMillis();
  }

  public static void onPageEnd(Context context, String page)
  {
    // Uses the time of the last onPageStart, whatever page name is passed here.
    sendPage(context, page, pageStart, false);
  }

  public static void startSession(Context context)
  {
    sessionStart = System.currentTimeMillis();
    // A forced upload runs even while another post is still out.
    post(new ForceUploadTask(context, true));
  }

  public static void onResume(Context context)
  {
    // Resets the start time that onSdkPause measures from; nothing is uploaded.
    sessionStart = System.currentTimeMillis();
  }

  /** The time in the SDK since onResume, reported as a page named tag. */
  public static void onSdkPause(Context context, String tag)
  {
    sendPage(context, tag, sessionStart, true);
  }

  public static void onPause(Context context)
  {
    // Both tasks run on the worker in this order, so the upload reads the database before
    // DbCloseTask runs.
    post(new ForceUploadTask(context, false));
    post(new DbCloseTask());
  }

  private static void sendPage(Context context, String page, long start, boolean session)
  {
    long end = System.currentTimeMillis();
    JSONObject json = createBaseObject(baseInfo);
    try
    {
      // For example, start 1000 and end 4500 give a duration of 3500 ms.
      json.put("page", page).put("start_millis", start).put("end_millis", end).put("duration", end - start);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Any policy other than 1, or no network, keeps the page under pageInfo and schedules a write
    // to ump_cache instead of posting.
    if ((1 != Utils.getLocalReportPolicy(context)) || !Utils.hasNetwork(context))
    {
      cacheData("pageInfo", json, context);
      return;
    }
    // Set before posting, so a non-forced upload waits for this post's callback.
    uploading = true;
    // onSdkPause pages use PageUploadCallback, and onPageEnd pages use PageSaveCallback.
    HttpSender.postAsync(endpoint + "/ums/postActivityLog", json.toString(),
        session ? new PageUploadCallback(json, context) : new PageSaveCallback(json, context, page));
  }

  static void sendLocation(Analytics owner, JSONObject json)
  {
    // Location is posted directly and never cached, whatever the report policy or network state.
    HttpSender.postAsync(endpoint + "/ums/postClientData", json.toString(), new EmptyResponseCallback(owner));
  }

  static void cacheData(String type, JSONObject json, Context context)
  {
    cacheData(type, json, context, true);
  }

  /** Keeps json under type in memory; save writes the cache out on the worker at once. */
  public static synchronized void cacheData(String type, JSONObject json, Context context, boolean save)
  {
    // Each type holds one growing array, created by the first record of that type.
    if (!cache.containsKey(type))
      cache.put(type, new JSONArray());
    cache.get(type).put(json);
    if (save)
      saveCache(context, true);
  }

  static synchronized void cacheEvent(String terminalid, String tradeno, String eventId, String label, String time, String merid)
  {
    HashMap<String, String> event = new HashMap<String, String>();
    event.put("terminalid", terminalid);
    event.put("tradeno", tradeno);
    event.put("event_identifier", eventId);
    event.put("label", label);
    event.put("time", time);
    event.put("merid", merid);
    events.add(event);
  }

  /** Cached events go to ums.db, cached posts to the cache file (on the worker when async). */
  public static synchronized void saveCache(Context context, boolean async)
  {
    // Events are cleared only when insertAll reports success; otherwise they stay for the next
    // save.
    if (EventDatabase.getInstance(context).insertAll(events))
      events.clear();
    // With no cached posts there is nothing to write; the events were still tried above.
    if (cache.isEmpty())
      return;
    // The map is copied into a JSONObject before the cache is cleared, so records cached after
    // this call go to the next save.
    JSONObject data = new JSONObject(cache);
    cache.clear();
    // When async, the file write is queued on the worker behind earlier tasks. forceUpload passes
    // false so that ump_cache is written before it reads the file.
    if (async)
      post(new DataSaveTask(context, data));
    else
      saveData(context, data);
  }

  static synchronized void saveData(Context context, JSONObject data)
  {
    try
    {
      // Any error is only logged. The cache was already cleared, so these records are not kept in
      // memory.
      append(new File(context.getFilesDir(), "ump_cache"), data);
    }
    catch (Exception e)
    {
      Utils.logMessage("UmpAgent", "fail to save cache " + e);
    }
  }

  private static JSONObject read(File file) throws Exception
  {
    // A missing file reads as an empty object. The content is parsed as UTF-8 JSON, and any error
    // goes to the caller.
    return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : new JSONObject();
  }

  /** Appends each array in data to the one of the same name in file. */
  private static void append(File file, JSONObject data) throws Exception
  {
    // Reads, merges, then rewrites the whole file. For example, saved {pageInfo:[a]} plus data
    // {pageInfo:[b], errorInfo:[c]} writes {pageInfo:[a,b], errorInfo:[c]}.
    JSONObject saved = read(file);
    for (Iterator<String> keys = data.keys(); keys.hasNext();)
    {
      String key = keys.next();
      if (!saved.has(key))
        saved.put(key, new JSONArray());
      JSONArray from = data.getJSONArray(key);
      for (int i = 0; i < from.length(); i++)
        saved.getJSONArray(key).put(from.get(i));
    }
    FileOutputStream out = new FileOutputStream(file);
    out.write(saved.toString().getBytes("UTF-8"));
    out.close();
  }

  /**
   * Uploads the cache file (moved to the upload file) and the rows of ums.db in one post. On
   * retCode 0000 the upload file and the rows sent are deleted (onUploadSuccess); else both stay.
   */
  static synchronized void forceUpload(Context context, boolean force)
  {
    // Records held in memory go to disk first, even when the upload is then skipped.
    saveCache(context, false);
    // A non-forced call gives way to a post already in flight. Without a network the upload is
    // skipped in every case.
    if ((uploading && !force) || !Utils.hasNetwork(context))
      return;
    File cache = new File(context.getFilesDir(), "ump_cache");
    File file = new File(context.getFilesDir(), "ump_upload");
    EventDatabase db = EventDatabase.getInstance(context);
    Cursor cursor = db.queryEvents();
    try
    {
      // ump_cache is merged into ump_upload and deleted, so records left there by an earlier
      // unacknowledged upload are sent again with the new ones.
      if (cache.exists())
      {
        append(file, read(cache));
        cache.delete();
      }
      // Returns when there is nothing to send: no upload file and no database rows. The cursor is
      // still closed in finally.
      if (!file.exists() && cursor.getCount() == 0)
        return;
      JSONObject body = read(file);
      // Database rows are added to the eventInfo array, which is created if the file had none.
      if (!body.has("eventInfo"))
        body.put("eventInfo", new JSONArray());
      while (cursor.moveToNext())
      {
        JSONObject row = new JSONObject();
        for (int i = 0; i < cursor.getColumnCount(); i++)
          row.put(cursor.getColumnName(i), cursor.getString(i));
        body.getJSONArray("eventInfo").put(row);
      }
      // Marks the rows that were read, so that deleteCleared on success removes only those rows.
      db.markAllForClear();
      body.put("appid", appKey);
      uploading = true;
      HttpSender.postAsync(endpoint + "/ums/uploadLog", body.toString(), new FileUploadCallback(file));
    }
    catch (Exception e)
    {
      Utils.logMessage("UmpAgent", "fail to upload " + e);
    }
    finally
    {
      cursor.close();
    }
  }

  static void onUploadSuccess(File file)
  {
    // Only the upload file is removed. A ump_cache written while the post was out stays for the
    // next upload.
    file.delete();
    EventDatabase.getInstance(current.context).deleteCleared();
    uploading = false;
  }

  static void onUploadFailed()
  {
    uploading = false;
  }

  public static void closeDatabase()
  {
    EventDatabase.getInstance(current.context).closeDatabase();
  }
}
