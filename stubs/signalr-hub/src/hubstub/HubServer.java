/*
 * Stand-in for the bank's SignalR hub of FX live rates (tests and local runs only). It speaks the
 * ASP.NET Core SignalR JSON protocol as the Java client com.microsoft.signalr 6.0.0 does over the
 * LongPolling transport (the JDK HttpServer has no WebSocket): POST <hub>/negotiate, then on <hub>?id=
 * GET polls, POST sends and DELETE closes; the handshake {"protocol":"json","version":1} and every
 * message end with the record separator 0x1E. Hub methods: Register(subscriberId) answers "register",
 * GetRate(subscriberId, side, amount, pair) answers "getRate" with the rate of the bank stand-in's
 * FX deals (FxHandlers.rate: the central bank's rate with the bank's spread); "Connected" follows the
 * handshake. A poll with nothing to send is answered with a ping after POLL_MILLIS.
 *
 * It runs on the bank stand-in's own server (one host for the stand setting, the bank's own rates):
 * HubServer.attach(httpServer, FxHandlers::rate).
 */
package hubstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class HubServer {
    /** The bank's price of a traded pair's base currency in its quote currency for a side. */
    public interface Rates {
        double rate(String pair, int side);
    }

    /** The hub's path, as the app's SIGNAL_API_URL names it. */
    public static final String PATH = "/hubs/fx-rates";
    static final char RS = '\u001e';
    static final long POLL_MILLIS = 10_000;
    /** Message types of the hub protocol. */
    static final int INVOCATION = 1, COMPLETION = 3, PING = 6, CLOSE = 7;
    static final String[] PAIRS = {"USD/RUB", "EUR/RUB", "CNY/RUB", "EUR/USD"};
    /** Side 1: the client buys the base currency, 2: he sells it. */
    static final int BUY = 1, SELL = 2;

    private final Rates rates;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-stub-timer");
        t.setDaemon(true);
        return t;
    });

    private HubServer(Rates rates) {
        this.rates = rates;
    }

    /** The hub on an existing server under PATH (polls are parked, not held on the server's threads). */
    public static HubServer attach(HttpServer http, Rates rates) {
        HubServer h = new HubServer(rates);
        http.createContext(PATH, h::serve);
        return h;
    }

    public void stop() {
        for (Connection c : connections.values()) c.close();
        connections.clear();
        timer.shutdownNow();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        try {
            if (path.equals(PATH + "/negotiate")) {
                if (!method.equals("POST")) reply(ex, 405, "");
                else negotiate(ex);
                return;
            }
            Connection c = path.equals(PATH) ? connections.get(String.valueOf(query(ex, "id"))) : null;
            if (c == null) {
                reply(ex, 404, "No Connection with that ID");
                return;
            }
            switch (method) {
                case "GET" -> c.poll(ex);
                case "POST" -> {
                    c.receive(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    reply(ex, 200, "");
                }
                case "DELETE" -> {
                    connections.remove(c.key);
                    c.close();
                    reply(ex, 202, "");
                }
                default -> reply(ex, 405, "");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private void negotiate(HttpExchange ex) throws IOException {
        String v = query(ex, "negotiateVersion");
        int version = v == null ? 0 : Integer.parseInt(v);
        String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        String key = version >= 1 ? token : id;
        connections.put(key, new Connection(key));
        JsonObject transport = new JsonObject();
        transport.addProperty("transport", "LongPolling");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        formats.add("Binary");
        transport.add("transferFormats", formats);
        JsonArray transports = new JsonArray();
        transports.add(transport);
        JsonObject out = new JsonObject();
        out.addProperty("negotiateVersion", Math.min(version, 1));
        out.addProperty("connectionId", id);
        if (version >= 1) out.addProperty("connectionToken", token);
        out.add("availableTransports", transports);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        reply(ex, 200, out.toString());
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String part : q.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name))
                return java.net.URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    // ---- one client connection ----------------------------------------------------------------

    private final class Connection {
        final String key;
        private final StringBuilder pending = new StringBuilder();
        private final Set<String> subscribers = new HashSet<>();
        private boolean started, handshaken, closed;
        private HttpExchange parked;
        private ScheduledFuture<?> pollTimeout;

        Connection(String key) {
            this.key = key;
        }

        /** The first poll opens the transport and returns at once; later ones wait for messages. */
        synchronized void poll(HttpExchange ex) throws IOException {
            if (closed) {
                reply(ex, 204, "");
                return;
            }
            if (!started) {
                started = true;
                reply(ex, 200, "");
                return;
            }
            if (parked != null) flush(parked, 204);
            if (pending.length() > 0) {
                flush(ex, 200);
                return;
            }
            parked = ex;
            pollTimeout = timer.schedule(() -> {
                synchronized (Connection.this) {
                    if (parked == ex) queue("{\"type\":" + PING + "}");
                }
            }, POLL_MILLIS, TimeUnit.MILLISECONDS);
        }

        /** Everything the client posted: the handshake first, then messages, each ended by RS. */
        synchronized void receive(String body) {
            for (String frame : body.split(String.valueOf(RS))) {
                if (frame.isBlank() || closed) continue;
                JsonObject m = JsonParser.parseString(frame).getAsJsonObject();
                if (!handshaken) {
                    handshake(m);
                    continue;
                }
                int type = m.has("type") ? m.get("type").getAsInt() : 0;
                if (type == INVOCATION) invoke(m);
                else if (type == CLOSE) close();
            }
        }

        private void handshake(JsonObject m) {
            String protocol = m.has("protocol") ? m.get("protocol").getAsString() : "";
            if (!protocol.equals("json")) {
                queue("{\"error\":\"The protocol '" + protocol + "' is not supported.\"}");
                return;
            }
            handshaken = true;
            queue("{}");
            send("Connected", true);
        }

        private void invoke(JsonObject m) {
            String target = m.get("target").getAsString();
            JsonArray args = m.has("arguments") ? m.getAsJsonArray("arguments") : new JsonArray();
            String invocationId = m.has("invocationId") ? m.get("invocationId").getAsString() : null;
            String error = null;
            switch (target) {
                case "Register" -> {
                    String subscriber = string(args, 0);
                    boolean ok = subscriber != null && !subscriber.isBlank();
                    if (ok) subscribers.add(subscriber);
                    send("register", ok);
                }
                case "GetRate" -> {
                    String subscriber = string(args, 0), pair = string(args, 3);
                    Integer side = args.size() > 1 && args.get(1).isJsonPrimitive() ? args.get(1).getAsInt() : null;
                    boolean traded = false;
                    for (String p : PAIRS) traded |= p.equals(pair);
                    Double rate = traded && side != null && (side == BUY || side == SELL) ? rates.rate(pair, side) : null;
                    if (!subscribers.contains(subscriber)) error = "Subscriber is not registered: " + subscriber;
                    else if (rate == null) error = "No rate for " + pair + " side " + side;
                    else send("getRate", rate);
                }
                default -> error = "Unknown hub method '" + target + "'";
            }
            if (invocationId == null) return;
            JsonObject done = new JsonObject();
            done.addProperty("type", COMPLETION);
            done.addProperty("invocationId", invocationId);
            if (error != null) done.addProperty("error", error);
            queue(done.toString());
        }

        private String string(JsonArray args, int i) {
            JsonElement e = args.size() > i ? args.get(i) : null;
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        private void send(String target, Object argument) {
            JsonArray args = new JsonArray();
            if (argument instanceof Boolean b) args.add(b);
            else args.add((Number) argument);
            JsonObject m = new JsonObject();
            m.addProperty("type", INVOCATION);
            m.addProperty("target", target);
            m.add("arguments", args);
            queue(m.toString());
        }

        /** Adds a message and hands it to a waiting poll. */
        private void queue(String json) {
            pending.append(json).append(RS);
            if (parked != null) {
                HttpExchange ex = parked;
                try {
                    flush(ex, 200);
                } catch (IOException ignored) {
                    // the client gave up this poll; the messages went with it
                }
            }
        }

        private void flush(HttpExchange ex, int code) throws IOException {
            if (ex == parked) {
                parked = null;
                if (pollTimeout != null) pollTimeout.cancel(false);
            }
            String body = code == 200 ? pending.toString() : "";
            if (code == 200) pending.setLength(0);
            reply(ex, code, body);
        }

        synchronized void close() {
            if (closed) return;
            closed = true;
            if (parked != null) try {
                flush(parked, 204);
            } catch (IOException ignored) {
                // the poll was already gone
            }
        }
    }
}
