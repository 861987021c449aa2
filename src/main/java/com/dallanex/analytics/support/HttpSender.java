/*
 * Posts analytics payloads as form-encoded HTTP requests and reports the outcome as a FlagBean.
 * Its enabled flag marks a 200 reply, and its text holds the decoded body or an error JSON. post
 * blocks and returns that result; postAsync starts a new thread per call, returns null at once and
 * delivers the result to the callback on that thread. Each request builds and shuts down its own
 * DefaultHttpClient, so nothing is pooled between calls.
 */
package com.dallanex.analytics.support;

import android.util.Log;

import com.dallanex.settings.FlagBean;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpSender
{
  public static long maxLength = 256L;
  public static String charset = " HTTP.UTF_8";

  public static FlagBean post(String url, String body)
  {
    return dispatch(url, body, null);
  }

  public static FlagBean postAsync(String url, String body, ResponseCallback cb)
  {
    return dispatch(url, body, cb);
  }

  /**
   * A null callback selects the synchronous path, so postAsync given a null callback behaves like
   * post and returns the result directly.
   */
  private static FlagBean dispatch(String url, String body,
      ResponseCallback callback)
  {
    if (callback == null)
    {
      Utils.logMessage("", "同步返回结果");
      return postSync(url, body);
    }
    Thread th = new Thread(new AsyncPostTask(url, body,
        callback));
    th.start();
    return null;
  }

  static FlagBean postSync(String url, String body)
  {
    Utils.logMessage("ump", "上传线程编号： " + Thread.currentThread().getId() + "   "
        + url);
    
    FlagBean result = new FlagBean();
    HttpClient httpclient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(url);
    // Both the connect and socket waits are 60000 ms, so a single call can block for about a
    // minute at each stage.
    httpclient.getParams().setParameter("http.connection.timeout",
        Integer.valueOf(60000));
    httpclient.getParams().setParameter("http.socket.timeout",
        Integer.valueOf(60000));
    try
    {
      Utils.logMessage("postdata", "content=" + body);
      // The body becomes rpid=A plus the current millis, then content= plus the URL-encoded
      // payload; e.g. {"a":1} is sent as content=%7B%22a%22%3A1%7D.
      StringEntity entity = new StringEntity("rpid=A"
          + System.currentTimeMillis() + "&content="
          + URLEncoder.encode(body, "UTF-8"));
      Utils.logMessage("postdata", "内容：rpid=" + System.currentTimeMillis()
          + "&content=" + URLEncoder.encode(body, "UTF-8"));
      entity.setContentType("application/x-www-form-urlencoded");
      httpPost.setEntity(entity);
      HttpResponse httpResponse = httpclient.execute(httpPost);
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      Utils.logMessage("ump", statusCode + "");
      // 网络返回的字符串
      String resultString = URLDecoder.decode(EntityUtils.toString(httpResponse
          .getEntity()));
      // Any status but 200, including other 2xx codes, marks the result disabled while keeping the
      // body text.
      switch (statusCode)
      {
      // 发送成功就返回
      case 200:
        result.setEnabled(true);
        result.setText(resultString);
        break;
      default:
        Log.e("error", statusCode + resultString);
        result.setEnabled(false);
        result.setText(resultString);
      }
    }
    catch (Exception ex)
    {
      // Network, encoding or I/O errors become a disabled result whose text is a JSON object with
      // an err key holding the exception string.
      JSONObject json = new JSONObject();
      try
      {
        json.put("err", ex.toString());
        result.setEnabled(false);
        result.setText(json.toString());
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // Shutdown runs after both the success and the exception path, releasing this call's
    // connections.
    httpclient.getConnectionManager().shutdown();
    Utils.logMessage("UmpAGENT", "网络服务端返回" + result.getText());
    return result;
  }
}
