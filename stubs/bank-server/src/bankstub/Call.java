/*
 * Stand-in for the bank's REST server (tests and local runs only): one incoming request as the
 * handlers see it (path groups, query, form or JSON body) and the auth helpers (Bearer token ->
 * session, XUserID / XDeviceID headers).
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {
    final String method;
    final String path;
    final Map<String, List<String>> query;
    final byte[] raw;
    final HttpExchange ex;
    final BankState state;
    String[] groups = new String[0];
    /** The session of the Bearer token; set by the router on authorised routes. */
    BankState.Session session;

    Call(HttpExchange ex, String path, BankState state) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.state = state;
        this.query = parseForm(ex.getRequestURI().getRawQuery());
        this.raw = ex.getRequestBody().readAllBytes();
    }

    /** Path group i (1-based, as in the route's {placeholders}). */
    String p(int i) {
        return groups[i - 1];
    }

    long pl(int i) {
        return Long.parseLong(groups[i - 1]);
    }

    String q(String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    List<String> qAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    Long ql(String name) {
        try {
            String v = q(name);
            return v == null || v.isEmpty() ? null : Long.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String text() {
        return new String(raw, StandardCharsets.UTF_8);
    }

    /** x-www-form-urlencoded body fields. */
    Map<String, List<String>> form() {
        return parseForm(text());
    }

    String formField(String name) {
        List<String> v = form().get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    JsonElement json() {
        String t = text().trim();
        if (t.isEmpty()) return null;
        try {
            return JsonParser.parseString(t);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The JSON body as an object ({} when absent or not an object). */
    JsonObject body() {
        JsonElement e = json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as an array ([] when absent; a lone object becomes a one-item array). */
    JsonArray bodyArray() {
        JsonElement e = json();
        if (e == null) return new JsonArray();
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The user of the session. */
    BankState.User user() {
        return session.user;
    }

    /** The company of the path (or query) if it belongs to the caller, else a 403 is thrown. */
    BankState.Company company(long id) {
        BankState.Company c = state.companies.get(id);
        if (c == null || !user().companyIds.contains(id)) throw new Denied(403, "Компания недоступна: " + id);
        return c;
    }

    /** The account of a company of the caller, by number (or the card id on it) . */
    BankState.Account account(String number) {
        BankState.Account a = state.accounts.get(number);
        if (a == null || !user().companyIds.contains(a.companyId)) throw new Denied(404, "Счёт не найден: " + number);
        return a;
    }

    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    /**
     * Ends the request with the bank's refusal: on the API an HTTP 200 ApiResponse with the status
     * as resultCode, the reason as resultMessage and no resultObject; on identity the identity
     * error form with the HTTP status.
     */
    static final class Denied extends RuntimeException {
        final int status;

        Denied(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
