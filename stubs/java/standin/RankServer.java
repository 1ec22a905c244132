/* Stand-in for the rank server (gamesrv.example, com.yc.rank.net.ScoreClient): a JDK HttpServer on
 * 127.0.0.1 that speaks the rank protocol. Bodies are Base64 of UTF-8 JSON (com.yc.rank.util.Codec),
 * requests {"a":{req_type,...}}, replies {"message":{...}}. It keeps per player (imei) the best score
 * (type 0), the best wealth (type 1) and the summed play time in seconds (type 2), the name and phone,
 * the three top-10 rankings "nick,value|...", the event's title and end flag, and one-time gift codes.
 * Apache's DefaultHttpClient reads no proxy setting, so its connections come in through a small SOCKS5
 * entry (socksPort()) that the JVM settings socksProxyHost/socksProxyPort point at, with the rank host
 * resolved by the JVM hosts file (-Djdk.net.hosts.file=stubs/hosts). */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RankServer {
	private static final int TOP = 10;

	private static class Player {
		String nick;
		String name;
		String phone;
		String info;
		final Long[] values = new Long[3];
	}

	private final HttpServer server;
	private final ServerSocket socks;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Integer> codes = new HashMap<String, Integer>();
	private String titleName;
	private String titleGameName;
	private String titleGift;
	private boolean ended;

	public RankServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scoregame/game/gameScore!executeGameScore.action", this::handle);
		server.start();
		socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this::acceptSocks, "rank-socks");
		accept.setDaemon(true);
		accept.start();
	}

	/** The SOCKS5 entry for socksProxyPort. */
	public int socksPort() {
		return socks.getLocalPort();
	}

	public void stop() {
		server.stop(0);
		try {
			socks.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	public synchronized RankServer setEvent(String name, String gameName, String gift) {
		titleName = name;
		titleGameName = gameName;
		titleGift = gift;
		return this;
	}

	public synchronized RankServer setEnded(boolean end) {
		ended = end;
		return this;
	}

	/** A gift code worth value, good for one exchange. */
	public synchronized RankServer addCode(String code, int value) {
		codes.put(code, value);
		return this;
	}

	/** Another player's record, as update_user and update_score would leave it. */
	public synchronized RankServer addRecord(String imei, String name, int type, long value) {
		Player p = player(imei);
		p.name = name;
		record(p, type, value, null);
		return this;
	}

	/** The player's value of that type, null before any record. */
	public synchronized Long value(String imei, int type) {
		return players.containsKey(imei) ? players.get(imei).values[type] : null;
	}

	public synchronized String info(String imei) {
		return players.containsKey(imei) ? players.get(imei).info : null;
	}

	public synchronized String userName(String imei) {
		return players.containsKey(imei) ? players.get(imei).name : null;
	}

	public synchronized String phone(String imei) {
		return players.containsKey(imei) ? players.get(imei).phone : null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply = "";
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
			JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(body.trim()),
					StandardCharsets.UTF_8)).getJSONObject("a");
			JSONObject message = answer(request);
			if (message == null) {
				status = 400;
			} else {
				reply = Base64.getEncoder().encodeToString(new JSONObject().put("message", message)
						.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException | IllegalArgumentException e) {
			status = 400;
		}
		byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private synchronized JSONObject answer(JSONObject request) throws JSONException {
		String imei = request.optString("imei", "");
		if (imei.isEmpty()) {
			return null;
		}
		JSONObject message = new JSONObject().put("result", 0).put("is_end", ended ? 1 : 0);
		String reqType = request.optString("req_type");
		if (reqType.equals("exchange_code")) {
			Integer value = codes.remove(request.optString("code_number"));
			return message.put("value", value == null ? 0 : value).put("result", value == null ? 1 : 0);
		}
		Player p = player(imei);
		if (!request.isNull("user_name")) {
			p.nick = request.getString("user_name");
		}
		if (reqType.equals("update_user")) {
			p.name = request.optString("user_name");
			p.phone = request.optString("phone_number");
			return message;
		}
		if (reqType.equals("update_score")) {
			int kind = request.optInt("type", -1);
			if (kind < 0 || kind > 2 || request.isNull("score")) {
				return null;
			}
			if (ended) {
				return message.put("result", 1);
			}
			record(p, kind, request.getLong("score"), request.isNull("info") ? null : request.getString("info"));
		} else if (!reqType.equals("query_score")) {
			return null;
		}
		List<Player> scores = ranking(0);
		int rank = scores.indexOf(p) + 1;
		message.put("user_name", p.name).put("phone_number", p.phone)
				.put("score", p.values[0] == null ? 0 : p.values[0])
				.put("user_rank", rank).put("is_ranking", rank > 0 && rank <= TOP ? 1 : 0);
		if (reqType.equals("query_score")) {
			message.put("title_name", titleName).put("title_game_name", titleGameName)
					.put("title_gift", titleGift).put("score_ranking", text(scores, 0))
					.put("wealth_ranking", text(ranking(1), 1)).put("time_ranking", text(ranking(2), 2));
		}
		return message;
	}

	private Player player(String imei) {
		Player p = players.get(imei);
		if (p == null) {
			p = new Player();
			p.nick = "玩家" + imei;
			players.put(imei, p);
		}
		return p;
	}

	/** Scores and wealth keep the best value, play time adds up. */
	private static void record(Player p, int type, long value, String info) {
		Long old = p.values[type];
		if (type == 2) {
			p.values[type] = (old == null ? 0 : old) + value;
		} else if (old == null || value > old) {
			p.values[type] = value;
			if (type == 0) {
				p.info = info;
			}
		}
	}

	private List<Player> ranking(final int type) {
		List<Player> list = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (p.values[type] != null) {
				list.add(p);
			}
		}
		list.sort((x, y) -> Long.compare(y.values[type], x.values[type]));
		return list;
	}

	/** The first ten as "nick,value|nick,value", null when nobody has a record. */
	private static String text(List<Player> list, int type) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.size() && i < TOP; i++) {
			Player p = list.get(i);
			String nick = p.name == null || p.name.isEmpty() ? p.nick : p.name;
			b.append(i == 0 ? "" : "|").append(nick.replace(',', ' ').replace('|', ' '))
					.append(',').append(p.values[type]);
		}
		return b.length() == 0 ? null : b.toString();
	}

	private void acceptSocks() {
		while (!socks.isClosed()) {
			try {
				final Socket client = socks.accept();
				Thread t = new Thread(() -> relay(client), "rank-socks-relay");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** SOCKS5 without authentication: any CONNECT is carried to the HttpServer. */
	private void relay(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			in.readUnsignedByte();
			in.skipNBytes(in.readUnsignedByte());
			out.write(new byte[] { 5, 0 });
			byte[] head = new byte[4];
			in.readFully(head);
			int addr = head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte();
			in.skipNBytes(addr + 2);
			final Socket http = new Socket(Proxy.NO_PROXY);
			http.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getAddress().getPort()));
			out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 0 });
			out.flush();
			Thread back = new Thread(() -> copy(http, client), "rank-socks-back");
			back.setDaemon(true);
			back.start();
			copy(client, http);
			back.join();
			http.close();
		} catch (IOException | InterruptedException e) {
			// the connection ends
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed
		}
	}
}
