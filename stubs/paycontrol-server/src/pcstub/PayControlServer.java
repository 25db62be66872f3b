/*
 * Stand-in for the PayControl signing server (the service behind the app's PayControl SDK: keys,
 * transactions to confirm or decline), for tests and local runs only. Plain JDK HttpServer on
 * loopback; keys and transactions live in memory. It answers what the SDK's network code in the
 * tree sends (payment.core.PaymentNetwork, NetworkUtils, app.network.api.SdkUtils.endpointPath):
 *   GET  <base>/health_check/                                          {"pc_api_version": 6}
 *   POST <base>/jsonrequest_v3/<systemId>/users/<userId>/<path>          signed JSON requests:
 *        (empty path) device registration, reg_device/, reg_pubkey/, events,
 *        transactions/get_list, transactions/<id>/get_data|get_binary_data|confirm|decline,
 *        key/credentials/get_salt|auth|set
 *   POST <base>/jsonrequest_v3/remote/<systemId>/users/<userId>/key/activate   online activation
 * and, for the bank's side (the bank stand-in, tests):
 *   POST <base>/api/<systemId>/users                      {"user_id","user_name"} -> key QR + activation code
 *   POST <base>/api/<systemId>/users/<userId>/transactions {"text","snippet_text","binary_data"} -> id
 *   GET  <base>/api/<systemId>/users/<userId>/transactions  the key's transactions with their status
 *   POST <base>/api/<systemId>/login                      a QR login session -> its login QR
 *   GET  <base>/api/<systemId>/login/<sid>                 the session's status and the user who confirmed it
 * The login QR names <base>/login as loqUrl: the SDK asks POST <base>/login/client/getTransactionId
 * {"sid","pulp","system_id","user_id"} for the session's transaction on the chosen key, which it
 * then confirms or declines like any other.
 * A signed request's PC-Authorization header (HMAC of the body's SHA-256 with the key, or the ECDSA
 * signature of it by the device's key pair once it has one) is checked when the SDK sends one; confirmation and refusal codes are recomputed from the transaction as
 * the SDK's TransactionDataProvider lays it out (see PcCrypto) and checked against a window of
 * time steps.
 *
 * In-process: PayControlServer s = PayControlServer.start(0); s.baseUrl(); s.stop();
 * On its own: java -cp gson.jar:classes pcstub.PayControlServer [port]   (default 8090)
 */
package pcstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayControlServer {
    static final int API_VERSION = 6;
    static final int PERIOD = 60; // seconds of one confirmation-code time step (the key's setting)
    static final int CODE_LENGTH = 6;

    static final class Key {
        String systemId, userId, userName, activationCode, salt, deviceId, pushId, fingerprint, publicKey;
        byte[] key;
        boolean registered;
        final List<String> events = new ArrayList<>();
    }

    static final class Tx {
        String id, text, snippet, status = "pending";
        byte[] binary;
        Key key;
        Login login;
    }

    static final class Login {
        String sid, systemId, pulp, userId, status = "pending";
        long expires;
    }

    private static final Pattern SDK = Pattern.compile("/jsonrequest_v3/(remote/)?([^/]+)/users/([^/]+)/(.*)");
    private static final Pattern API = Pattern.compile("/api/([^/]+)/users(?:/([^/]+)/transactions)?/?");
    private static final Pattern LOGIN = Pattern.compile("/api/([^/]+)/login(?:/([^/]+))?/?");
    private static final Pattern TX = Pattern.compile("transactions/([^/]+)/(get_data|get_binary_data|confirm|decline)");

    private final Map<String, Key> keys = new LinkedHashMap<>();
    private final Map<String, Tx> transactions = new LinkedHashMap<>();
    private final Map<String, Login> logins = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private int nextTx = 1;

    public static PayControlServer start(int port) throws IOException {
        PayControlServer server = new PayControlServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        PayControlServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("PayControl stand-in at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- the bank's side ----------------------------------------------------------------

    /** Creates (or renews) the key of a user: the key QR text the app scans and its activation code. */
    public synchronized JsonObject createUser(String systemId, String userId, String userName) {
        Key k = new Key();
        k.systemId = systemId;
        k.userId = userId;
        k.userName = userName == null ? userId : userName;
        k.activationCode = String.format("%08d", random.nextInt(100_000_000)); // the app asks for 8 digits
        k.salt = Base64.getEncoder().encodeToString(bytes(16));
        do {
            k.key = bytes(32);
        } while (k.key[31] == 0x0b); // the SDK strips trailing 0x0B padding bytes
        keys.put(systemId + "/" + userId, k);
        JsonObject qr = new JsonObject();
        qr.addProperty("pc_key_version", 3);
        qr.addProperty("key_flags", 0);
        qr.addProperty("system_id", systemId);
        qr.addProperty("system_name", systemId);
        qr.addProperty("user_id", userId);
        qr.addProperty("user_name", k.userName);
        qr.addProperty("pc_external_url", baseUrl());
        qr.addProperty("pc_api_version", API_VERSION);
        qr.addProperty("expiration_timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 365L * 24 * 3600));
        JsonObject settings = new JsonObject();
        settings.addProperty("auth_code_time_sampling_interval", PERIOD);
        settings.addProperty("confirm_code_time_sampling_interval", PERIOD);
        qr.add("system_settings", settings);
        byte[] encrypted = PcCrypto.encryptWithPassword(PcCrypto.passwordKey(k.activationCode, baseUrl()), k.key);
        qr.addProperty("encrypted_key_content", Base64.getEncoder().encodeToString(encrypted));
        JsonObject out = new JsonObject();
        out.addProperty("user_id", userId);
        out.addProperty("activation_code", k.activationCode);
        out.addProperty("key_json", gson.toJson(qr));
        return out;
    }

    /** Adds a transaction for the key to confirm or decline; returns its id. */
    public synchronized String createTransaction(String systemId, String userId, String text, String snippet, byte[] binary) {
        Key k = keys.get(systemId + "/" + userId);
        if (k == null) throw new IllegalArgumentException("No key " + systemId + "/" + userId);
        Tx t = new Tx();
        t.id = "tx" + nextTx++;
        t.text = text;
        t.snippet = snippet;
        t.binary = binary;
        t.key = k;
        transactions.put(t.id, t);
        return t.id;
    }

    /** The device id that the key's app registered with, or null while it has not. */
    public synchronized String registeredDevice(String systemId, String userId) {
        Key k = keys.get(systemId + "/" + userId);
        return k == null || !k.registered ? null : k.deviceId;
    }

    /** The public key (hex) that the key's app registered (reg_pubkey), or null while it has not. */
    public synchronized String publicKey(String systemId, String userId) {
        Key k = keys.get(systemId + "/" + userId);
        return k == null ? null : k.publicKey;
    }

    /** The status of a QR login session (pending, confirmed or declined) and the key user who answered it: "confirmed k1". */
    public synchronized String login(String sid) {
        Login l = logins.get(sid);
        return l == null ? null : l.userId == null ? l.status : l.status + " " + l.userId;
    }

    /** pending, confirmed or declined; null for an unknown id. */
    public synchronized String status(String transactionId) {
        Tx t = transactions.get(transactionId);
        return t == null ? null : t.status;
    }

    /** Opens a QR login session of the system, valid for five minutes; returns the login QR text. */
    public synchronized String createLogin(String systemId) {
        Login l = new Login();
        l.sid = "s" + (logins.size() + 1) + "-" + Long.toHexString(random.nextLong());
        l.systemId = systemId;
        l.pulp = Base64.getEncoder().encodeToString(bytes(16));
        l.expires = System.currentTimeMillis() / 1000 + 300;
        logins.put(l.sid, l);
        JsonObject qr = new JsonObject();
        qr.addProperty("type", "login");
        qr.addProperty("sid", l.sid);
        qr.addProperty("expires", l.expires);
        qr.addProperty("sysId", systemId);
        qr.addProperty("loqUrl", baseUrl() + "login");
        qr.addProperty("pulp", l.pulp);
        return gson.toJson(qr);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private Reply json(int code, Object body) {
        return new Reply(code, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Reply answer(String name, Object value) {
        JsonObject answer = new JsonObject();
        answer.add(name, gson.toJsonTree(value));
        JsonObject root = new JsonObject();
        root.add("answer", answer);
        return json(200, root);
    }

    private Reply error(int code, int errorCode, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error_code", String.valueOf(errorCode));
        result.addProperty("error_message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        JsonObject root = new JsonObject();
        root.add("answer", answer);
        return json(code, root);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), body, ex.getRequestHeaders().getFirst("PC-Authorization"));
        } catch (Exception e) {
            reply = error(500, -1, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private synchronized Reply route(String method, String path, byte[] raw, String signature) {
        if (path.equals("/health_check/") || path.equals("/health_check")) {
            JsonObject o = new JsonObject();
            o.addProperty("pc_api_version", API_VERSION);
            return json(200, o);
        }
        JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("/login/client/getTransactionId")) return loginTransaction(body);
        Matcher login = LOGIN.matcher(path);
        if (login.matches()) return login.group(2) == null ? json(200, JsonParser.parseString(createLogin(login.group(1)))) : loginStatus(login.group(2));
        Matcher api = API.matcher(path);
        if (api.matches()) return bankSide(method, api.group(1), api.group(2), body);
        Matcher m = SDK.matcher(path);
        if (!m.matches()) return error(404, 404, "Not found: " + path);
        Key k = keys.get(m.group(2) + "/" + m.group(3));
        if (k == null) return error(400, 11, "User not found");
        // A signature that the SDK sends must be the key's HMAC of the body's SHA-256, or, once the
        // device has its key pair, that pair's ECDSA signature of it (the pair being registered, for
        // reg_pubkey).
        if (signature != null && !signature.isEmpty()) {
            byte[] digest = PcCrypto.sha256(raw);
            String pair = k.publicKey != null ? k.publicKey : str(body, "public_key");
            if (!PcCrypto.sameHex(signature, PcCrypto.hmac(k.key, digest)) && (pair == null || !PcCrypto.signedBy(pair, digest, signature)))
                return error(401, 401, "Request signature is wrong");
        }
        String fingerprint = str(body, "device_fingerprint");
        String rest = m.group(4);
        if (m.group(1) != null) return rest.equals("key/activate") ? activate(k, body) : error(404, 404, "Not found: " + path);
        switch (rest) {
            case "":
            case "reg_device/":
                return registerDevice(k, body, fingerprint);
            case "reg_pubkey/":
                return registerPublicKey(k, body);
            case "events":
                k.events.add(gson.toJson(body));
                return answer("result", status(0));
            case "transactions/get_list": {
                List<String> ids = new ArrayList<>();
                for (Tx t : transactions.values()) if (t.key == k && t.status.equals("pending")) ids.add(t.id);
                return answer("transaction_list", ids);
            }
            case "key/credentials/get_salt":
                return answer("credentials", credentials("salt", k.salt));
            case "key/credentials/set":
                if (str(body, "credentials_salt") != null) k.salt = str(body, "credentials_salt");
                return answer("credentials", credentials("credential_value", k.salt));
            case "key/credentials/auth":
                return answer("credentials", credentials("credential_value", k.salt));
            default:
                break;
        }
        Matcher tm = TX.matcher(rest);
        if (!tm.matches()) return error(404, 404, "Not found: " + path);
        Tx t = transactions.get(tm.group(1));
        if (t == null || t.key != k) return error(400, 29, "Transaction not found");
        switch (tm.group(2)) {
            case "get_data": {
                JsonObject data = new JsonObject();
                data.addProperty("text", t.text);
                if (t.snippet != null) data.addProperty("snippet_text", t.snippet);
                data.addProperty("confirm_code_length", String.valueOf(CODE_LENGTH));
                if (t.binary != null) data.addProperty("binary_data_url", baseUrl() + "jsonrequest_v3/" + k.systemId + "/users/" + k.userId + "/transactions/" + t.id + "/get_binary_data");
                return answer("transaction_data", data);
            }
            case "get_binary_data":
                if (t.binary == null) return error(400, 31, "The transaction has no binary data");
                return new Reply(200, t.binary, "application/octet-stream");
            default: {
                boolean decline = tm.group(2).equals("decline");
                if (!t.status.equals("pending")) return error(400, 34, "The transaction is already " + t.status);
                if (!codeMatches(k, t, decline ? "decline" : null, fingerprint, str(body, "confirm_code")))
                    return error(400, 7, "Confirmation code is wrong");
                t.status = decline ? "declined" : "confirmed";
                if (t.login != null) {
                    t.login.status = t.status;
                    t.login.userId = k.userId;
                }
                return answer("result", status(0));
            }
        }
    }

    private Reply bankSide(String method, String systemId, String userId, JsonObject body) {
        if (userId == null) {
            if (!method.equals("POST") || str(body, "user_id") == null) return error(400, 37, "user_id is required");
            return json(200, createUser(systemId, str(body, "user_id"), str(body, "user_name")));
        }
        Key k = keys.get(systemId + "/" + userId);
        if (k == null) return error(404, 11, "User not found");
        if (method.equals("POST")) {
            String binary = str(body, "binary_data");
            JsonObject o = new JsonObject();
            o.addProperty("transaction_id", createTransaction(systemId, userId, str(body, "text"), str(body, "snippet_text"),
                    binary == null ? null : Base64.getDecoder().decode(binary)));
            return json(200, o);
        }
        JsonArray list = new JsonArray();
        for (Tx t : transactions.values()) {
            if (t.key != k) continue;
            JsonObject o = new JsonObject();
            o.addProperty("transaction_id", t.id);
            o.addProperty("status", t.status);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("transactions", list);
        return json(200, o);
    }

    private Reply loginTransaction(JsonObject body) {
        Login l = logins.get(str(body, "sid"));
        if (l == null || !l.pulp.equals(str(body, "pulp"))) return error(400, 29, "Login session not found");
        if (l.expires < System.currentTimeMillis() / 1000) return error(400, 27, "The login QR has expired");
        if (!l.status.equals("pending")) return error(400, 29, "The login session is already " + l.status);
        Key k = keys.get(l.systemId + "/" + str(body, "user_id"));
        if (k == null || !l.systemId.equals(str(body, "system_id"))) return error(400, 30, "The key does not belong to the system");
        // The app shows a transaction text as "title" / "**value" line pairs, "\n\r"-separated
        // (ParserHelper), the main one marked "###".
        String id = createTransaction(k.systemId, k.userId, "Операция\n\r###**Вход в интернет-банк\n\rПользователь\n\r**" + k.userName, null, null);
        transactions.get(id).login = l;
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", id);
        return json(200, o);
    }

    private Reply loginStatus(String sid) {
        Login l = logins.get(sid);
        if (l == null) return error(404, 29, "Login session not found");
        JsonObject o = new JsonObject();
        o.addProperty("status", l.status);
        o.addProperty("user_id", l.userId);
        return json(200, o);
    }

    private Reply registerDevice(Key k, JsonObject body, String fingerprint) {
        if (str(body, "device_id") != null) k.deviceId = str(body, "device_id");
        if (body.has("push_address") && body.get("push_address").isJsonObject())
            k.pushId = str(body.getAsJsonObject("push_address"), "device_push_id");
        if (fingerprint != null) k.fingerprint = fingerprint;
        k.registered = true;
        return answer("result", status(0));
    }

    // NetworkRequestSender: auth_code is the key's HMAC of the system id, user id, public key and
    // time step TLVs, or, once the device has its key pair, that pair's ECDSA signature of them.
    private Reply registerPublicKey(Key k, JsonObject body) {
        String publicKey = str(body, "public_key");
        if (publicKey == null) return error(400, 37, "public_key is required");
        long step = System.currentTimeMillis() / 1000 / PERIOD;
        for (long s = step - 2; s <= step + 1; s++) {
            byte[] data = concat(PcCrypto.tlv(PcCrypto.TAG_SYSTEM_ID, k.systemId.getBytes(StandardCharsets.UTF_8)),
                    PcCrypto.tlv(PcCrypto.TAG_USER_ID, k.userId.getBytes(StandardCharsets.UTF_8)),
                    PcCrypto.tlv(PcCrypto.TAG_PUBLIC_KEY, publicKey.getBytes(StandardCharsets.UTF_8)),
                    PcCrypto.tlv(PcCrypto.TAG_TIME, PcCrypto.minimal(s)));
            if (PcCrypto.sameHex(str(body, "auth_code"), PcCrypto.hmac(k.key, data)) || PcCrypto.signedBy(publicKey, data, str(body, "auth_code"))) {
                k.publicKey = publicKey;
                return answer("result", status(0));
            }
        }
        return error(400, 7, "auth_code is wrong");
    }

    // InteractorV6.reverse: activation = SHA-256(SHA-256(activation code + key) + time bytes); the
    // answer is the activation code that unlocks the key QR's content.
    private Reply activate(Key k, JsonObject body) {
        long timestamp = body.has("timestamp") ? body.get("timestamp").getAsLong() : 0;
        if (Math.abs(System.currentTimeMillis() - timestamp) > 5 * 60_000L) return error(400, 27, "Activation has expired");
        byte[] inner = PcCrypto.sha256(concat(k.activationCode.getBytes(StandardCharsets.UTF_8), k.key));
        byte[] expected = PcCrypto.sha256(concat(inner, PcCrypto.minimal(timestamp)));
        String given = str(body, "activation");
        if (given == null || !java.security.MessageDigest.isEqual(Base64.getDecoder().decode(given), expected))
            return error(400, 12, "Activation code is wrong");
        return answer("credentials", credentials("credential_value",
                Base64.getEncoder().encodeToString(k.activationCode.getBytes(StandardCharsets.UTF_8))));
    }

    private boolean codeMatches(Key k, Tx t, String declineReason, String fingerprint, String code) {
        if (code == null) return false;
        long step = System.currentTimeMillis() / 1000 / PERIOD;
        for (long s = step - 2; s <= step + 1; s++) {
            byte[] data = PcCrypto.transactionData(t.text, t.binary, declineReason, t.snippet, k.userId, fingerprint, s);
            if (PcCrypto.truncate(CODE_LENGTH, PcCrypto.hmac(k.key, data)).equals(code)) return true;
        }
        return false;
    }

    private static JsonObject credentials(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static JsonObject status(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }
}
