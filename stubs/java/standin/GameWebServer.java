/* Stand-in for the game's web servers (the notice/report/fetch/download server at 203.0.113.10 and the
 * gift-card server at 203.0.113.150): a JDK HttpServer on 127.0.0.1. The code's fixed addresses reach it
 * through the JVM proxy settings (http.proxyHost/http.proxyPort), so it sees the absolute URL.
 * - POST form: recorded (see requests()) and answered with the decoded form fields as a JSON object;
 * - any url ending in /time.jsp: the current time, "time=<seconds since 1970>";
 * - GET: the file of that path under the download root, 404 when there is none;
 * - checkcard.php (cardid=...): the gift cards added with addCard, each usable once. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class GameWebServer {
	private final HttpServer server;
	private final File root;
	private final List<String> requests = new ArrayList<>();
	private final Map<String, long[]> cards = new HashMap<>();
	private volatile boolean cardServiceDown;
	private volatile long holdMillis;

	/** Serves downloads from root; call start(). */
	public GameWebServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public GameWebServer start() {
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Every POST as "url body" (url without its query), in the order they came. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** A card worth value coins and diamond diamonds, usable once. */
	public void addCard(String cardId, long value, long diamond) {
		synchronized (cards) {
			cards.put(cardId, new long[] { value, diamond, 0 });
		}
	}

	/** While down, the gift-card service answers 503. */
	public void setCardServiceDown(boolean down) {
		cardServiceDown = down;
	}

	/** Each answer waits this long first (a server that does not answer in time). */
	public void setHoldMillis(long millis) {
		holdMillis = millis;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			if (holdMillis > 0)
				Thread.sleep(holdMillis);
			String path = ex.getRequestURI().getPath();
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			Map<String, String> form = parseForm(body.isEmpty() ? ex.getRequestURI().getRawQuery() : body);
			if ("POST".equals(ex.getRequestMethod())) {
				String url = ex.getRequestURI().toString();
				if (url.contains("?"))
					url = url.substring(0, url.indexOf('?'));
				synchronized (requests) {
					requests.add(url + " " + body);
				}
			}
			if (path.endsWith("/time.jsp")) {
				send(ex, 200, "time=" + System.currentTimeMillis() / 1000);
			} else if (path.endsWith("/checkcard.php")) {
				if (cardServiceDown)
					send(ex, 503, "");
				else
					send(ex, 200, checkCard(form.get("cardid")));
			} else if ("POST".equals(ex.getRequestMethod())) {
				send(ex, 200, toJson(form));
			} else {
				File file = new File(root, path);
				if (path.contains("..") || !file.isFile())
					send(ex, 404, "");
				else
					send(ex, 200, Files.readAllBytes(file.toPath()));
			}
		} catch (InterruptedException e) {
			send(ex, 503, "");
		}
	}

	private String checkCard(String cardId) {
		if (cardId == null || cardId.isEmpty())
			return "{\"status\":0,\"error_msg\":\"no card id\"}";
		synchronized (cards) {
			long[] card = cards.get(cardId);
			int status = card == null ? 3 : card[2] > 0 ? 2 : 1;
			if (status == 1)
				card[2] = 1;
			return "{\"status\":1,\"item\":[{\"status\":" + status + ",\"val\":" + (status == 1 ? card[0] : 0)
					+ ",\"diamond\":" + (status == 1 ? card[1] : 0) + "}]}";
		}
	}

	private static Map<String, String> parseForm(String text) {
		Map<String, String> form = new LinkedHashMap<>();
		if (text == null)
			return form;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String toJson(Map<String, String> form) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : form.entrySet()) {
			if (json.length() > 1)
				json.append(',');
			json.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		}
		return json.append('}').toString();
	}

	private static String quote(String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\')
				q.append('\\').append(c);
			else if (c < 0x20)
				q.append(String.format("\\u%04x", (int) c));
			else
				q.append(c);
		}
		return q.append('"').toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String text) throws IOException {
		send(ex, code, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, byte[] data) throws IOException {
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
