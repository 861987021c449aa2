/*
 * Tests of the gateway HTTP layer against a JDK HttpServer on a free local port. HttpManager posts
 * an encrypted form built by RequestParams and reports the outcome through AsyncResponseCallback
 * to a Recorder. awaitResult idles the main looper while it waits, which lets callbacks posted
 * there run. The crypto tests decrypt the output of CryptUtil and RsaUtil with the JDK, and the
 * last test checks RetryHandler's rule on its own.
 */
package com.dallanex.quickpay.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.net.RequestCallback;
import com.dallanex.quickpay.util.CryptUtil;
import com.dallanex.quickpay.util.RsaUtil;
import com.dallanex.quickpay.util.RsaUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpResponseException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest
{
	private HttpServer server;
	private DallanexActivity activity;
	/**
	 * Written on the server's thread and read by the test thread, hence volatile.
	 */
	private volatile String postedBody;
	/**
	 * A test sets a status other than 200 before sending, so the server answers with an error.
	 */
	private volatile int answerStatus = 200;
	private final Recorder recorder = new Recorder();

	@Before
	public void setUp() throws Exception
	{
		// The activity is only created, not set up. It serves as the Context for RequestParams and
		// HttpManager.
		activity = Robolectric.buildActivity(DallanexActivity.class).get();
		// Port 0 binds a free port, and gatewayUrl reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/wirelessbusi/commenurl", exchange -> {
			postedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "retCode=0000&retMsg=ok".getBytes(StandardCharsets.UTF_8);
			// The reply is the same fixed form string whatever the request contains.
			exchange.sendResponseHeaders(answerStatus, answer.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(answer);
			}
		});
		server.start();
	}

	@After
	public void tearDown()
	{
		server.stop(0);
	}

	@Test
	public void postsEncryptedFormAndHandsAnswerToSuccessWithCapacity() throws Exception
	{
		// The integer is the request type, and the callback hands it back unchanged as
		// requestType.
		RequestParams params = new RequestParams("100009", 3, new String[][] { { "secretCardId", "abc" } }, activity);
		HttpManager.getInstance(activity).sendRequest(activity, gatewayUrl(), params, new AsyncResponseCallback(recorder));
		awaitResult();

		// The posted body is URL-encoded, and parseForm decodes it back into fields.
		Map<String, String> form = parseForm(postedBody);
		assertEquals("100009", form.get("funCode"));
		assertTrue(form.get("rpid").startsWith("A"));
		assertTrue(form.containsKey("secretKey"));
		// secretData must be base64 that decodes to at least one byte. Its content is not
		// decrypted here.
		assertTrue(Base64.decode(form.get("secretData"), Base64.DEFAULT).length > 0);
		assertEquals("success", recorder.kind);
		assertEquals(3, recorder.what);
		// The raw body reaches onRequestSuccess as data without being parsed.
		assertEquals("retCode=0000&retMsg=ok", recorder.data);
	}

	@Test
	public void statusOtherThan200ReachesFailure() throws Exception
	{
		answerStatus = 500;
		HttpManager.getInstance(activity).sendRequest(activity, gatewayUrl(),
				new RequestParams("900001", 14, new String[][] { { "k", "1" } }, activity), new AsyncResponseCallback(recorder));
		awaitResult();

		assertEquals("failure", recorder.kind);
		assertEquals(14, recorder.what);
		// The 500 arrives as an HttpResponseException that carries that status.
		assertEquals(500, ((HttpResponseException) recorder.error).getStatusCode());
	}

	@Test
	public void refusedConnectionReachesFailure() throws Exception
	{
		int port;
		// Closing the socket right away frees a port that, in practice, nothing listens on, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		HttpManager.getInstance(activity).sendRequest(activity, "http://127.0.0.1:" + port + "/wirelessbusi/commenurl",
				new RequestParams("104004", 4, new String[][] { { "k", "1" } }, activity), new AsyncResponseCallback(recorder));
		awaitResult();

		assertEquals("failure", recorder.kind);
		assertEquals(4, recorder.what);
		// A refused connection surfaces as an IOException, not as a status error.
		assertTrue(recorder.error instanceof java.io.IOException);
	}

	@Test
	public void cryptUtilOutputDecryptsWithItsKey() throws Exception
	{
		String key = CryptUtil.generateKey();
		// GBK bytes with non-ASCII text show that the round trip is byte-exact beyond plain ASCII.
		byte[] plain = "secretCardId=6222021234567890&金额=1".getBytes("GBK");
		String sent = CryptUtil.encodeBase64(CryptUtil.encrypt(plain, key.getBytes()));

		// Triple DES in ECB mode with PKCS5 padding, under the same key bytes, must give back the
		// input.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DESede"));
		assertArrayEquals(plain, cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)));
	}

	@Test
	public void cardNumberDecryptsWithPrivateKeyAndUnreadableKeyGivesNull() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		StringBuilder hexKey = new StringBuilder();
		// Hex-encodes the public key's X.509 bytes in the form RsaUtil expects.
		for (byte b : pair.getPublic().getEncoded())
		{
			hexKey.append(String.format("%02X", b & 0xFF));
		}
		String hex = RsaUtil.encrypt("6222021234567890", hexKey.toString());

		// Turns the hex from RsaUtil back into bytes, two digits per byte.
		byte[] encrypted = new byte[hex.length() / 2];
		for (int i = 0; i < encrypted.length; i++)
		{
			encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertEquals("6222021234567890", new String(cipher.doFinal(encrypted)));
		// A short hex string that does not parse as a key makes RsaUtil return null instead of
		// throwing.
		assertNull(RsaUtil.encrypt("6222021234567890", "3073004A06CDAAB5C96571E22FA5D534"));
	}

	@Test
	public void anIoErrorIsRetriedOnlyBeforeTheRequestWentOut()
	{
		HttpContext context = new BasicHttpContext();
		// HTTP_REQ_SENT marks whether the request already went out. Once it has, RetryHandler
		// refuses to resend.
		context.setAttribute(ExecutionContext.HTTP_REQ_SENT, Boolean.TRUE);
		assertFalse(new RetryHandler(3).retryRequest(new SocketTimeoutException(), 1, context));
		context.setAttribute(ExecutionContext.HTTP_REQ_SENT, Boolean.FALSE);
		// The exception and attempt count are the same, but the request was not sent, so a retry
		// is allowed.
		assertTrue(new RetryHandler(3).retryRequest(new SocketTimeoutException(), 1, context));
	}

	private String gatewayUrl()
	{
		// Only the port comes from the server. The path must match the context created in setUp.
		return "http://m.pay.example:" + server.getAddress().getPort() + "/wirelessbusi/commenurl";
	}

	private void awaitResult() throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		// Gives up after 20 seconds, and the assertions then fail on a null kind.
		while (recorder.kind == null && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
			// Idling the main looper runs callbacks posted back from the request thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Map<String, String> parseForm(String body) throws Exception
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			// A pair without an equals sign is stored with a null value.
			form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
					eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static class Recorder implements RequestCallback
	{
		/**
		 * kind is volatile and written last, so once awaitResult sees it, the fields written
		 * before it are visible too.
		 */
		volatile String kind;
		int what;
		Object data;
		Throwable error;

		public void onRequestSuccess(int requestType, Object data)
		{
			this.what = requestType;
			this.data = data;
			this.kind = "success";
		}

		public void onRequestFailure(int requestType, Throwable t, Object data)
		{
			this.what = requestType;
			this.error = t;
			this.data = data;
			this.kind = "failure";
		}
	}
}
