// Stand-in for the statistics server, for tests and the example (see the class comment).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's statistics server (m.stats.example, reached through stubs/hosts).
 * It takes what com.dallanex.analytics.support.HttpSender posts to any /ums/... path (form fields
 * rpid and content, content being url-encoded JSON), keeps every post in {@link #posts}, and
 * answers {"retCode":"0000"} when content is a JSON object naming its appid, else an error.
 * Listens on 127.0.0.1 only. Run: main([port]), default port 80.
 */
public class StatsServer {

	public static class Post {
		public final String path, rpid, content;

		Post(String path, String rpid, String content) {
			this.path = path;
			this.rpid = rpid;
			this.content = content;
		}
	}

	public final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());
	private final HttpServer server;

	public StatsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public StatsServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = GatewayServer.form(exchange);
		posts.add(new Post(exchange.getRequestURI().getPath(), form.get("rpid"), form.get("content")));
		String answer;
		try {
			JSONObject content = new JSONObject(form.get("content"));
			answer = content.optString("appid").isEmpty() ? "{\"retCode\":\"1002\",\"retMsg\":\"no appid\"}"
					: "{\"retCode\":\"0000\"}";
		} catch (Exception e) {
			answer = "{\"retCode\":\"1001\",\"retMsg\":\"content is not JSON\"}";
		}
		GatewayServer.send(exchange, "application/json", answer);
	}

	public static void main(String[] args) throws IOException {
		StatsServer stats = new StatsServer(args.length > 0 ? Integer.parseInt(args[0]) : 80).start();
		System.out.println("statistics stand-in on 127.0.0.1:" + stats.port());
	}
}
