/*
 * Singleton uncaught-exception handler that turns a crash into an error-log record and then ends
 * the process. It trims the stack trace to roughly 2048 characters around its Caused by section
 * and adds the page name, time and terminal id from Analytics. It then either posts the record
 * synchronously or caches it under errorInfo. Before killing the process it flushes Analytics'
 * cache to the database and closes the database. setContext must be called before a crash arrives,
 * since the report policy, network check and cache calls all use the stored context.
 */
package com.dallanex.analytics.support;

import android.content.Context;
import android.util.Log;

import com.dallanex.analytics.Analytics;
import com.dallanex.settings.FlagBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 故障处理类
 * </p>
 * <p>
 * Description: 捕获故障堆栈
 * </p>
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
  private Context context;

  private String pageName;

  private String time;

  /**
   * Holds the first three trace segments followed by the trimmed trace; it is set just before
   * buildJson reads it.
   */
  private Object stackTrace;

  private static String terminalId;

  private CrashHandler()
  {
  }

  private static CrashHandler instance;

  /**
   * Lazily creates the single instance; the method is synchronized so concurrent first calls
   * cannot create two.
   */
  public static synchronized CrashHandler getInstance()
  {
    if (instance != null)
      return instance;
    instance = new CrashHandler();
    return instance;
  }

  public void setContext(Context context)
  {
    this.context = context;
  }

  public void uncaughtException(Thread thread, Throwable throwable)
  {
    // 系统级别的错误堆栈
    String strStack = stackTraceToString(throwable);
    // 以下 是处理过后的信息
    String siffixedStr = null;
    // Trimming keeps the Caused by section when it can: for example, index 1500 keeps chars 0 to
    // 1023 plus everything from 1500 to the end, dropping the middle.
    int index = strStack.indexOf("Caused by:");
    if (index != -1)
    {
      if (index > 1024)
      {
        String head = strStack.substring(0, 1024);
        // The end index works out to strStack.length(), so reason runs to the end of the trace
        // with no cap.
        String reason = strStack.substring(index, index
            + (strStack.length() - index));
        siffixedStr = head + reason;
      }
      else
      {
        // When the cause starts within the first 1024 chars, e.g. at index 600, this keeps those
        // 600 chars plus at most 1448 from the cause onward, so the result stays within 2048.
        String contentStackTrace = strStack.substring(0, index);
        String reason = strStack.substring(index, Math.min(strStack.length(),
            index + (2048 - contentStackTrace.length())));
        siffixedStr = contentStackTrace + reason;
      }

    }
    else if (strStack.length() > 2048)
    {
      // With no cause, a 3000-char trace is cut to its first 2048 chars.
      siffixedStr = strStack.substring(0, 2048);
    }
    else
    {
      siffixedStr = strStack;
    }

    // In the standard printStackTrace layout, the first three segments are the exception line and
    // the top two frames; they are repeated ahead of the trimmed trace.
    String[] arrStr = siffixedStr.split("\n\t");
    String threadName = arrStr[0];
    String throwableReturnName = arrStr[1];
    String throwableDetailName = arrStr[2];
    String content = threadName + "\n\t" + throwableReturnName + "\n\t"
        + throwableDetailName + "\n\t";
    this.stackTrace = content + siffixedStr;
    this.pageName = Analytics.getPageName();
    this.time = Utils.currentTimeString();
    // Page name and terminal id are read from Analytics at crash time, so they reflect its state
    // when the exception reached this handler.
    terminalId = Analytics.getTerminalId();
    // 组装发送数据
    JSONObject json = buildJson(this.context);
    Utils.logMessage("UmpAgent", "崩溃日志" + json.toString());
    // Same rule as event posting: policy 1 plus a network sends now; otherwise the record is only
    // cached.
    if ((1 == Utils.getLocalReportPolicy(context))
        && (Utils.hasNetwork(context)))
    {
      if (!this.stackTrace.equals(""))
      {
        // The post is synchronous, so the result is known before the process is killed below.
        FlagBean result = HttpSender.post("http://m.stats.example/ums/log/insert.do/ums/postErrorLog", json.toString());
        Utils.logMessage("UmpAgent", result.getText());
        if (!result.isEnabled())
        {
          Analytics.cacheData("errorInfo", json, context, false);
          Utils.logMessage("error", result.getText());
        }
      }
    }
    else
    {
      Utils.logMessage("", "程序崩溃将错误日志写入文件");
      // 缓存错误信息
      Analytics.cacheData("errorInfo", json, context, false);
    }
    Utils.logMessage("", "程序崩溃将缓存数据写入数据库");
    // Cached data is flushed to the database before it is closed, because killProcess follows
    // immediately.
    Analytics.saveCache(this.context, false);
    Utils.logMessage("", "程序崩溃将缓存数据写入数据库完毕，关闭数据库");
    Analytics.closeDatabase();
    // 杀死程序 当前线程
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  /**
   * A JSONException leaves the object partly filled, and it is still returned and sent or cached.
   */
  private JSONObject buildJson(Context context)
  {
    JSONObject result = new JSONObject();
    try
    {
      result.put("appid", Analytics.getAppId());
      result.put("stacktrace", this.stackTrace);
      result.put("time", this.time);
      result.put("page", this.pageName);
      result.put("terminalid", terminalId);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Renders the full trace into a string via printStackTrace and also writes it and its length to
   * logcat under the Test tag.
   */
  private String stackTraceToString(Throwable throwable)
  {
    // 错误堆栈
    Writer writer = new StringWriter();
    PrintWriter pWriter = new PrintWriter(writer);
    throwable.printStackTrace(pWriter);
    pWriter.close();
    String content = writer.toString();
    Log.i("Test", content);
    Log.i("Test", "length:--------------->" + content.length());
    return content;
  }

}
