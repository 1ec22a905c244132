/*
 * Stand-in for the wspay AMS server (the account and pay service that VmsController's
 * "ams_url" preference names). Plain JDK HttpServer on 127.0.0.1. Accounts, verification codes
 * and login tokens live in memory. Requests come as SignedRequest sends them: POST, form-encoded,
 * with v, mac, t (the client's idea of the server clock, in seconds) and
 * token = md5("SIGN_SECRET_PLACEHOLDER1" + t); replies are BaseResponse JSON
 * {returnCode, returnMessage, data (a String), encrypt}.
 * One server runs per class loader: start() hands back the running one (VmsController keeps the
 * first url it reads), and after stop() a new start() takes the same port again when it can.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AmsServer {
    private static AmsServer running;
    private static final Map<HttpExchange, Map<String, String>> parsed = Collections.synchronizedMap(new WeakHashMap<>());
    private static int lastPort;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private volatile long clockSkew;
    private int nextId = 10000001;

    /** An account as the server keeps it. */
    static class Account {
        String wsId, wsAccount, nickname, phone, password;
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();      // wsId
    private final Map<String, String> phones = new ConcurrentHashMap<>();         // phone -> wsId
    private final Map<String, String> thirdParty = new ConcurrentHashMap<>();     // type:id -> wsId
    private final Map<String, String> tokens = new ConcurrentHashMap<>();         // loginToken -> wsId
    private final Map<String, String> codes = new ConcurrentHashMap<>();          // type:phone -> code

    private AmsServer(HttpServer server) {
        this.server = server;
        account("/ams/is/account/getVerificationCode", this::verificationCode);
        account("/ams/is/account/registerByPhone", this::register);
        account("/ams/is/account/login", this::login);
        account("/ams/is/user/getUserInfo", this::userInfo);
        account("/ams/is/account/logout", this::logout);
        account("/ams/is/account/bindPhone", this::bindPhone);
        account("/ams/is/account/thirdPartyLogins", this::thirdPartyLogins);
    }

    public static synchronized AmsServer start() {
        if (running != null) return running;
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (IOException e) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e2) {
                throw new RuntimeException(e2);
            }
        }
        running = new AmsServer(http);
        lastPort = http.getAddress().getPort();
        http.start();
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        synchronized (AmsServer.class) {
            if (running == this) running = null;
        }
        server.stop(0);
    }

    /** Adds a handler; one already at that path is replaced. */
    public void createContext(String path, HttpHandler h) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException none) {
            // nothing there yet
        }
        server.createContext(path, h);
    }

    /** The code last issued to this phone for this type (REGISTER, BINDING_PHONE), as the SMS would carry it. */
    public String code(String type, String phone) {
        return codes.get(type + ":" + phone);
    }

    /** The account a login token belongs to, null when the token is not (or no longer) valid. */
    public String wsIdOf(String loginToken) {
        return loginToken == null ? null : tokens.get(loginToken);
    }

    /** Moves the server's clock, in seconds (requests signed with the old clock get -101). */
    public void setClockSkew(long seconds) {
        clockSkew = seconds;
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockSkew;
    }

    /**
     * The signature and time check every AMS request passes first: a bad token gives -100, a time
     * more than five minutes off gives -101 with the server's time as data. False when it replied.
     */
    public boolean verify(HttpExchange ex) {
        Map<String, String> p = params(ex);
        String t = p.get("t");
        if (t == null || !md5("SIGN_SECRET_PLACEHOLDER1" + t).equals(p.get("token"))) {
            reply(ex, -100, "非法请求", "非法请求");
            return false;
        }
        long clientTime;
        try {
            clientTime = Long.parseLong(t);
        } catch (NumberFormatException e) {
            reply(ex, -100, "非法请求", "非法请求");
            return false;
        }
        if (Math.abs(clientTime - now()) > 300) {
            reply(ex, -101, "请求已失效", String.valueOf(now()));
            return false;
        }
        return true;
    }

    interface AccountHandler {
        void handle(HttpExchange ex, Map<String, String> p, JsonObject info);
    }

    private void account(String path, AccountHandler h) {
        server.createContext(path, ex -> {
            try {
                if (!verify(ex)) return;
                Map<String, String> p = params(ex);
                String ci = p.get("clientInfo");
                JsonObject info = ci == null ? new JsonObject() : JsonParser.parseString(ci).getAsJsonObject();
                synchronized (this) {
                    h.handle(ex, p, info);
                }
            } catch (RuntimeException e) {
                reply(ex, 0, "参数错误", null);
            } finally {
                ex.close();
            }
        });
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private void verificationCode(HttpExchange ex, Map<String, String> p, JsonObject info) {
        String phone = str(info, "phoneNum");
        String type = str(info, "type");
        if (!phone.matches("1\\d{10}") || !(type.equals("REGISTER") || type.equals("BINDING_PHONE"))) {
            reply(ex, 0, "参数错误", null);
        } else if (phones.containsKey(phone)) {
            reply(ex, 0, type.equals("REGISTER") ? "该手机号已注册" : "该手机号已绑定其他账号", null);
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(type + ":" + phone, code);
            reply(ex, 1, "success", null);
        }
    }

    private boolean checkCode(HttpExchange ex, String type, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(type + ":" + phone))) {
            reply(ex, 0, "验证码错误", null);
            return false;
        }
        if (phones.containsKey(phone)) {
            reply(ex, 0, "该手机号已被使用", null);
            return false;
        }
        codes.remove(type + ":" + phone);
        return true;
    }

    private Account newAccount() {
        Account a = new Account();
        a.wsId = String.valueOf(nextId++);
        a.wsAccount = "ws" + a.wsId;
        a.nickname = "网宿用户" + a.wsId.substring(a.wsId.length() - 4);
        accounts.put(a.wsId, a);
        return a;
    }

    private Map<String, String> session(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.wsId);
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("wsId", a.wsId);
        auth.put("loginToken", token);
        return auth;
    }

    private void register(HttpExchange ex, Map<String, String> p, JsonObject info) {
        String phone = str(info, "phoneNum");
        String password = str(info, "password");
        if (password.isEmpty()) {
            reply(ex, 0, "参数错误", null);
            return;
        }
        if (!checkCode(ex, "REGISTER", phone, str(info, "code"))) return;
        Account a = newAccount();
        a.phone = phone;
        a.password = password;
        phones.put(phone, a.wsId);
        reply(ex, 1, "success", session(a));
    }

    private void login(HttpExchange ex, Map<String, String> p, JsonObject info) {
        String wsId = phones.get(str(info, "phoneNum"));
        Account a = wsId == null ? null : accounts.get(wsId);
        if (a == null) {
            reply(ex, 0, "账号不存在", null);
        } else if (!a.password.equals(str(info, "password"))) {
            reply(ex, 0, "密码错误", null);
        } else {
            reply(ex, 1, "success", session(a));
        }
    }

    /** The account of a valid wsId and loginToken pair, else it replies -10. */
    private Account authorised(HttpExchange ex, String wsId, String loginToken) {
        if (wsId == null || wsId.isEmpty() || !wsId.equals(wsIdOf(loginToken))) {
            reply(ex, -10, "登录无效", null);
            return null;
        }
        return accounts.get(wsId);
    }

    private void userInfo(HttpExchange ex, Map<String, String> p, JsonObject info) {
        Account a = authorised(ex, p.get("wsId"), p.get("loginToken"));
        if (a == null) return;
        Map<String, String> user = new LinkedHashMap<>();
        user.put("wsId", a.wsId);
        user.put("wsAccount", a.wsAccount);
        user.put("nickname", a.nickname);
        user.put("phone", a.phone);
        writeReply(ex, 1, "success", encrypt(new Gson().toJson(user)), 1);
    }

    private void logout(HttpExchange ex, Map<String, String> p, JsonObject info) {
        String token = str(info, "loginToken");
        if (authorised(ex, str(info, "wsId"), token) == null) return;
        tokens.remove(token);
        reply(ex, 1, "success", null);
    }

    private void bindPhone(HttpExchange ex, Map<String, String> p, JsonObject info) {
        Account a = authorised(ex, p.get("wsId"), p.get("loginToken"));
        if (a == null) return;
        String phone = str(info, "phoneNum");
        String password = str(info, "password");
        if (password.isEmpty() || (a.phone != null && !a.phone.isEmpty())) {
            reply(ex, 0, password.isEmpty() ? "参数错误" : "该账号已绑定手机", null);
            return;
        }
        if (!checkCode(ex, "BINDING_PHONE", phone, str(info, "code"))) return;
        a.phone = phone;
        a.password = password;
        phones.put(phone, a.wsId);
        reply(ex, 1, "success", null);
    }

    private void thirdPartyLogins(HttpExchange ex, Map<String, String> p, JsonObject info) {
        JsonElement list = info.get("thirdPartyInfos");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            reply(ex, 0, "参数错误", null);
            return;
        }
        JsonArray ids = list.getAsJsonArray();
        Account a = null;
        for (JsonElement e : ids) {
            String wsId = thirdParty.get(str(e.getAsJsonObject(), "thirdPartyType") + ":" + str(e.getAsJsonObject(), "thirdPartyId"));
            if (wsId != null) {
                a = accounts.get(wsId);
                break;
            }
        }
        if (a == null) a = newAccount();
        for (JsonElement e : ids) {
            String id = str(e.getAsJsonObject(), "thirdPartyId");
            if (!id.isEmpty())
                thirdParty.putIfAbsent(str(e.getAsJsonObject(), "thirdPartyType") + ":" + id, a.wsId);
        }
        reply(ex, 1, "success", session(a));
    }

    /** The encryption AesDecryptor undoes: AES/CBC/PKCS5, the key placeholder's first 16 bytes, Base64. */
    static String encrypt(String text) {
        try {
            byte[] key = Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec("12345678abcdefgh".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes()))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The request's parameters: the query string and the form-encoded body. */
    public static Map<String, String> params(HttpExchange ex) {
        // kept per exchange (HttpExchange attributes are shared by the whole context)
        Map<String, String> cached = parsed.get(ex);
        if (cached != null) return cached;
        Map<String, String> map = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            parse(buf.toString("UTF-8"), map);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        parsed.put(ex, map);
        return map;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Writes {"returnCode","returnMessage","data","encrypt":0}; data that is not a String goes as its JSON text. */
    public static void reply(HttpExchange ex, int returnCode, String returnMessage, Object data) {
        writeReply(ex, returnCode, returnMessage, data, 0);
    }

    static void writeReply(HttpExchange ex, int returnCode, String returnMessage, Object data, int encrypt) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("returnCode", returnCode);
        body.put("returnMessage", returnMessage);
        if (data != null)
            body.put("data", data instanceof String ? data : new Gson().toJson(data));
        body.put("encrypt", encrypt);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        try {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
