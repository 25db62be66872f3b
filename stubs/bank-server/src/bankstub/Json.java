/*
 * Stand-in for the bank's REST server (tests and local runs only): JSON helpers shared by the
 * handlers. Replies follow the app's envelopes: ApiResponse {resultCode, resultMessage,
 * resultObject}, ApiResponseArray {.., resultObject: {arrayData: [...]}} and the identity error
 * form {error, error_description}.
 */
package bankstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {}

    /** A JSON object from key, value pairs, keeping their order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** ApiResponse with resultCode 0 (the app reads any other code as an error) around the payload. */
    static Map<String, Object> ok(Object result) {
        return obj("resultCode", 0, "resultMessage", "OK", "resultObject", result);
    }

    /** ApiResponseArray with resultCode 0: the list under resultObject.arrayData. */
    static Map<String, Object> okArray(List<?> items) {
        return ok(obj("arrayData", items));
    }

    /** ApiResponse carrying an error code in the body (HTTP status given by the Reply). */
    static Reply fail(int http, long code, String message) {
        return new Reply(http, obj("resultCode", code, "resultMessage", message, "resultObject", null));
    }

    /** Identity (OAuth-style) error body. */
    static Reply identityError(int http, String error, String description, Object... extra) {
        Map<String, Object> m = obj("error", error, "error_description", description);
        m.putAll(obj(extra));
        return new Reply(http, m);
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Long lng(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? null : Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o == null || !(o.get(key) instanceof JsonArray)) return out;
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return out;
    }

    /** A tree copy of any object, so stored request bodies can be kept and echoed. */
    static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** A reply other than plain 200 JSON. */
    static final class Reply {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body) {
            this(status, body, "application/json; charset=utf-8");
        }

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }
}
