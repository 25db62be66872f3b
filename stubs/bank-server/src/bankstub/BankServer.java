/*
 * Stand-in for the bank's REST server (/vbo-api/identity/v2/... and /vbo-api/api/v2/...), for
 * tests and local runs only. Plain JDK HttpServer on loopback; state lives in memory (BankState),
 * every reply is computed from the request and that state. Routing and HTTP plumbing live here;
 * the handlers by area register their routes in the constructor.
 *
 * In-process: BankServer s = BankServer.start(0); s.baseUrl(); s.stop();
 * On its own: java -cp gson.jar:classes bankstub.BankServer [port]   (default 8080)
 */
package bankstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BankServer {
    /** A route's work: returns a body to send as 200 JSON, or a Json.Reply. */
    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern pattern, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final BankState state = new BankState();
    private HttpServer http;
    private boolean log;

    private BankServer() {
        AuthHandlers.register(this);
        CompanyHandlers.register(this);
        OperationHandlers.register(this);
        PeriodicStatementHandlers.register(this);
        DocumentHandlers.register(this);
        ServiceHandlers.register(this);
        ContractorHandlers.register(this);
        FxHandlers.register(this); // before the letters: its elform answers FX notices, the letters' the rest
        LetterHandlers.register(this);
        TemplateHandlers.register(this);
        NotificationHandlers.register(this);
        SupportHandlers.register(this);
        PrintHandlers.register(this);
        AccountServiceHandlers.register(this);
        KeyImportHandlers.register(this);
        SbpHandlers.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BankServer start(int port) throws IOException {
        BankServer s = new BankServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "bank-stub");
            t.setDaemon(true);
            return t;
        }));
        // The FX rate hub lives on the bank's port: the app's stand setting points at one host.
        hubstub.HubServer.attach(s.http, FxHandlers::rate);
        s.http.start();
        s.state.baseUrl = s.baseUrl();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The in-memory state, for a test that needs e.g. the last SMS code or maintenance mode. */
    public BankState state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        BankServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        s.state.log = true;
        s.state.payControl = pcstub.PayControlServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Bank server stand-in on " + s.baseUrl() + ", PayControl stand-in on " + s.state.payControl.baseUrl());
        System.out.println("Users (login / password): " + s.state.describeUsers());
    }

    /** Registers a route needing a valid Bearer token; {name} in the path matches one segment. */
    void on(String method, String path, Handler h) {
        add(method, path, true, h);
    }

    /** Registers a route open without a token (the identity token calls). */
    void open(String method, String path, Handler h) {
        add(method, path, false, h);
    }

    private void add(String method, String path, boolean auth, Handler h) {
        String rx = Pattern.quote(path).replaceAll("\\{[A-Za-z0-9_]+}", "\\\\E([^/]+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(rx), auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getPath();
        // Demo and stand settings may swap the version segment (/v0, /v2): both reach one table.
        String path = rawPath.replaceFirst("^/vbo-api/(api|identity)/v\\d+/", "/vbo-api/$1/v2/");
        boolean identity = path.startsWith("/vbo-api/identity/");
        Object body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Call c = new Call(ex, path, state);
            Route route = null;
            boolean pathKnown = false;
            // The route with the fewest placeholders wins: literal segments beat {names}.
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(c.method) || route != null && c.groups.length <= m.groupCount()) continue;
                route = r;
                c.groups = new String[m.groupCount()];
                for (int i = 0; i < m.groupCount(); i++) c.groups[i] = m.group(i + 1);
            }
            Object result;
            if (route == null) {
                result = Json.fail(pathKnown ? 405 : 404, pathKnown ? 405 : 404,
                        (pathKnown ? "Method not allowed: " : "Not found: ") + c.method + " " + path);
            } else if (state.maintenance != null) {
                result = identity
                        ? Json.identityError(503, String.valueOf(BankState.MAINTENANCE_CODE), state.maintenance)
                        : Json.fail(503, BankState.MAINTENANCE_CODE, state.maintenance);
            } else if (route.auth && (c.session = state.sessionOf(c.header("Authorization"))) == null) {
                result = identity
                        ? Json.identityError(401, "invalid_token", "Токен отсутствует или недействителен")
                        : Json.fail(401, 401, "Unauthorized");
            } else {
                synchronized (state) {
                    DocumentHandlers.settle(c); // documents whose PayControl transaction was answered meanwhile
                    result = route.handler.handle(c);
                }
            }
            if (result instanceof Json.Reply) {
                Json.Reply r = (Json.Reply) result;
                status = r.status;
                body = r.body;
                type = r.contentType;
            } else {
                body = result;
            }
        } catch (Call.Denied d) {
            // The API's readers take the bank's reason from resultMessage of an HTTP 200 answer
            // (from an error status they show the raw body or the status line).
            status = identity ? d.status : 200;
            body = identity ? Json.identityError(d.status, "invalid_request", d.getMessage()).body
                    : Json.fail(200, d.status, d.getMessage()).body;
        } catch (RuntimeException | Error e) {
            status = 400;
            body = Json.fail(400, 400, "Bad request: " + e).body;
        } catch (Exception e) {
            status = 500;
            body = Json.fail(500, 500, String.valueOf(e)).body;
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_8)
                : Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
