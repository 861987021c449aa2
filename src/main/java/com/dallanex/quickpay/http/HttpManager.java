/*
 * Sends each gateway post on its own new thread with a fresh client, then hands the outcome to an
 * AsyncResponseCallback on the main thread. The request's capacity is passed back as the what
 * code, so a caller can tell answers apart.
 */
package com.dallanex.quickpay.http;

import android.os.Handler;
import android.os.Looper;

import com.dallanex.quickpay.DallanexActivity;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts a RequestParams to the gateway on a worker thread and reports the answer on the main thread.
 */
public class HttpManager
{
	private static HttpManager instance;

	/**
	 * Bound to the main looper, so callbacks run on the UI thread whatever thread created the
	 * manager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final RetryHandler retryHandler = new RetryHandler(3);

	/**
	 * Created on the first call and then shared. The method is synchronized so that two threads
	 * cannot create two instances.
	 */
	public static synchronized HttpManager getInstance(DallanexActivity context)
	{
		if (instance == null)
		{
			instance = new HttpManager();
		}
		return instance;
	}

	public void sendRequest(DallanexActivity context, final String url, final RequestParams params,
			final AsyncResponseCallback callback)
	{
		// Read on the calling thread before the worker starts.
		final int what = params.getCapacity();
		new Thread(new Runnable()
		{
			public void run()
			{
				// Each request gets its own client, so no connection state is shared between
				// posts.
				DefaultHttpClient client = new DefaultHttpClient();
				client.setHttpRequestRetryHandler(retryHandler);
				// The platform's SSLSocketFactory is of the older SocketFactory kind, which only
				// this Scheme constructor takes.
				client.getConnectionManager().getSchemeRegistry().register(
						new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
				// These defaults stay when the post fails: status 0, text null, error set. An
				// answer with no body keeps its real status and a null text.
				int status = 0;
				String text = null;
				IOException error = null;
				try
				{
					HttpPost post = new HttpPost(url);
					post.setEntity(params.buildEntity());
					HttpResponse response = client.execute(post);
					status = response.getStatusLine().getStatusCode();
					if (response.getEntity() != null)
					{
						text = EntityUtils.toString(response.getEntity(), "UTF-8");
					}
				}
				catch (IOException e)
				{
					error = e;
				}
				finally
				{
					// The connections are released on every path before the callback is posted.
					client.getConnectionManager().shutdown();
				}
				final int resultStatus = status;
				final String resultText = text;
				final IOException resultError = error;
				// The result is posted to the main looper, including on failure, so the callback
				// never runs on this worker thread.
				handler.post(new Runnable()
				{
					public void run()
					{
						callback.onResponse(what, resultStatus, resultText, resultError);
					}
				});
			}
		}).start();
	}
}
