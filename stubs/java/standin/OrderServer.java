/* Stand-in for the pay-order server's getCpParam service (ChannelSdkInterface.urlPath): it takes the
 * order JSON that JsonTread posts, checks the app id and the pay point (name and price), and issues
 * an order number in the reply that ParseParams.parseJsonForEx reads. Tests point urlPath at url(). */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderServer {
	private final HttpServer server;
	private final String appId;
	private final Map<String, Integer> payPoints = new HashMap<String, Integer>();
	private final AtomicInteger sequence = new AtomicInteger();

	/** A server that accepts orders of appId for the pay points added. */
	public OrderServer(String appId) throws IOException {
		this.appId = appId;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/datacenter/service/getCpParam", this::handle);
		server.start();
	}

	public OrderServer addPayPoint(String propName, int price) {
		payPoints.put(propName, price);
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/datacenter/service/getCpParam";
	}

	/** Orders issued so far. */
	public int orders() {
		return sequence.get();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply = "";
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
		} else {
			reply = reply(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	/** resultCode 0 with the order number in exBackData; else 1 bad order, 2 unknown app, 3 unknown pay point. */
	private String reply(String body) {
		int code;
		String orderNo = "";
		try {
			JSONObject order = new JSONObject(body);
			Integer price = payPoints.get(order.optString("payname"));
			if (!appId.equals(order.optString("appid"))) {
				code = 2;
			} else if (price == null || price != order.optInt("price", -1)) {
				code = 3;
			} else {
				code = 0;
				orderNo = String.format("%s%d%06d", appId, System.currentTimeMillis(), sequence.incrementAndGet());
			}
		} catch (JSONException e) {
			code = 1;
		}
		try {
			return new JSONObject().put("resultCode", code).put("exBackData", orderNo).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
