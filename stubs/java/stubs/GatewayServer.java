// Stand-in for the payment gateway, for tests and the example (see the class comment).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the SDK's payment gateway (api.example, m.pay.example and m.payment.example on port
 * 8080, reached through stubs/hosts), over HTTPS with the key in {@link #KEYSTORE}. For each POST
 * to /wirelessbusi/commenurl it reads the form fields funCode and rpid (the rest travels encrypted
 * to the real gateway's key and can't be read here), keeps the funCode in {@link #funCodes}, and
 * answers in the XML format described at the top of com.dallanex.quickpay.util.ResponseParser. The
 * answers come from stubs/gateway-data.properties (read from the working directory) and from state
 * kept here: the terminal id it hands out, the session id of the last init and the regTrace of the
 * last 104007.
 * It is a billing stand-in: 104004 answers unpaid unless a test calls setPaymentAccepted(true).
 * Listens on 127.0.0.1 only. Run: main([port]), default port 8080.
 */
public class GatewayServer {

	/** Made by the build (pom.xml); self-signed for the three host names above. */
	public static final String KEYSTORE = "target/gateway.p12";
	private static final char[] PASSWORD = "changeit".toCharArray();

	public final List<String> funCodes = Collections.synchronizedList(new ArrayList<String>());
	private final Properties data = new Properties();
	private final HttpsServer server;
	private boolean paymentAccepted, initMalformed;
	private String initBankName, initResultCode;
	private String terminalId, sessionId, regTrace;
	private int traces;

	public GatewayServer(int port) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream("stubs/gateway-data.properties"), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/wirelessbusi/commenurl", this::handle);
	}

	/** TLS with the key in KEYSTORE, which the build makes and the SDK's side takes as its trust store. */
	private static SSLContext tls() throws IOException {
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, PASSWORD);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public GatewayServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Only a test's own call may make 104004 pay. */
	public synchronized void setPaymentAccepted(boolean accepted) {
		paymentAccepted = accepted;
	}

	/** The init answer names this single bank instead of giving the bank list; null gives the list. */
	public synchronized void setInitBankName(String bankName) {
		initBankName = bankName;
	}

	/** The init answer is not XML. */
	public synchronized void setInitMalformed(boolean malformed) {
		initMalformed = malformed;
	}

	/** The init answer fails with this result code (message from retMsg.CODE in the data); null: success. */
	public synchronized void setInitResultCode(String resultCode) {
		initResultCode = resultCode;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String funCode = String.valueOf(form.get("funCode"));
		funCodes.add(funCode);
		send(exchange, "text/xml", answer(funCode, form.get("rpid")));
	}

	/** The url-encoded form fields of the request body. */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** Answers 200 with the text in UTF-8, as the given content type. */
	static void send(HttpExchange exchange, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String funCode, String rpid) {
		switch (funCode) {
		case "104001":
		case "104009":
			if (initMalformed)
				return "init answer that is not XML";
			if (initResultCode != null)
				return "<response>" + element("retCode", initResultCode)
						+ element("retMsg", data.getProperty("retMsg." + initResultCode, "初始化失败")) + "</response>";
			if (terminalId == null)
				terminalId = String.format("T%010d", System.currentTimeMillis() % 10000000000L);
			sessionId = "S" + rpid;
			return reply("104001", element("terminalId", terminalId) + element("sessionId", sessionId) + banks());
		case "104007":
			regTrace = "R" + sessionId + "-" + (++traces);
			return reply(funCode, element("regTrace", regTrace));
		case "104004":
			return reply(paymentAccepted ? funCode : "104004.unpaid", "");
		case "104008":
			return reply(regTrace != null ? funCode : "104008.noRegTrace", "");
		case "100009":
		case "104002":
		case "900001":
			return reply(funCode, "");
		default:
			return reply("unknown", "");
		}
	}

	/** Every data entry GROUP.NAME (NAME without a dot) as an element NAME, then the given elements. */
	private String reply(String group, String elements) {
		StringBuilder xml = new StringBuilder("<response>");
		for (String key : new TreeSet<String>(data.stringPropertyNames())) {
			if (key.startsWith(group + ".") && key.indexOf('.', group.length() + 1) < 0)
				xml.append(element(key.substring(group.length() + 1), data.getProperty(key)));
		}
		return xml.append(elements).append("</response>").toString();
	}

	/** The bank list from the data, or only the bank set by setInitBankName. */
	private String banks() {
		StringBuilder xml = new StringBuilder();
		String singleCode = "";
		for (String row : data.getProperty("banks").split(";")) {
			String[] bank = row.split(",");
			if (bank[1].equals(initBankName))
				singleCode = bank[0];
			xml.append("<bank bankCode=\"" + escape(bank[0]) + "\" bankName=\"" + escape(bank[1]) + "\" cardType=\""
					+ escape(bank[2]) + "\" sortKey=\"" + escape(bank[3]) + "\"/>");
		}
		if (initBankName != null)
			return element("bankName", initBankName) + element("bankCode", singleCode);
		return "<bankList>" + xml + "</bankList>";
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void main(String[] args) throws IOException {
		GatewayServer gateway = new GatewayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("payment gateway stand-in on 127.0.0.1:" + gateway.port());
	}
}
