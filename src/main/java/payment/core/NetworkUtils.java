package payment.core;

import android.os.Bundle;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.error.PCNetError;

public final class NetworkUtils {

    /**
     * Returns 3 when the file is non-empty and the string is non-empty, 2 when only the file is
     * non-empty, and 1 otherwise. A string without a usable file still gives 1.
     */
    public static int getAuthLevelFromFile(File file, String str) {
        if (file != null && file.length() != 0) {
            if (!(str == null || str.isEmpty())) {
                return 3;
            }
        }
        if (file != null && file.length() != 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Same grading for two strings: 3 when both are non-empty, 2 when only the first is, and 1
     * otherwise. The second string counts only together with the first.
     */
    public static int getAuthLevelFromStrings(String str, String str2) {
        if (str != null) {
            if (!str.isEmpty()) {
                if (!(str2 == null || str2.isEmpty())) {
                    return 3;
                }
            }
        }
        if (str != null && !str.isEmpty()) {
            return 2;
        }
        return 1;
    }

    /**
     * Missing keys, JSON nulls, values that cannot be read as int and a null json all yield 0, so
     * the result cannot be told apart from a stored zero.
     */
    public static int getIntOrZero(JSONObject json, String key) {
        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getInt(key);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Descends key by key and skips any key that is absent or null. For example, keys answer and
     * result on {"answer":{"error_code":"5"}} return the answer object. The parse throws on
     * invalid input, and so does a key whose value is not an object.
     */
    public static JSONObject getNestedJson(String input, String... keys) throws Exception {
        JSONObject json = new JSONObject(input);
        for (String key : keys) {
            if (json.has(key) && !json.isNull(key)) {
                json = json.getJSONObject(key);
            }
        }
        return json;
    }

    /**
     * Codes of 500 and above, and a null body, give a PCNetError with code -1 and the message of
     * PCNetError(2). Otherwise the message comes from error_message, or failing that
     * error_description, and the code from error_code. If the body cannot be parsed or neither
     * message key exists, both fields stay empty and the code ends up -1 through parseErrorCode.
     */
    public static PCNetError parseErrorResponse(int requestType, int httpCode, String body) {
        PCNetError error;
        String message;
        String errorCode;
        if (httpCode >= 500 || body == null) {
            error = new PCNetError(httpCode, -1,
                    new PCNetError(2).getMessage());
        } else {
            try {
                JSONObject nestedJson = getNestedJson(body, "answer", "result");
                if (nestedJson.has("error_message")) {
                    message = nestedJson.getString("error_message");
                } else {
                    message = nestedJson.getString("error_description");
                }
                try {
                    errorCode = nestedJson.getString("error_code");
                    try {
                        Log2.i("Network", "parseJsonError: error code = " + errorCode + "; response = " + message);
                    } catch (Exception ignored) {
                    }
                } catch (Exception unused) {
                    // A missing error_code keeps the message, and the empty code later parses to
                    // -1.
                    errorCode = "";
                }
            } catch (Exception unused2) {
                message = "";
                errorCode = message;
            }
            // Request types 3, 15 and 16 answered with 400 and code 247 become PCNetError(6)
            // instead of the generic error.
            if ((requestType == 3 || requestType == 15 || requestType == 16) && httpCode == 400 && parseErrorCode(errorCode) == 247) {
                return new PCNetError(6);
            }
            error = new PCNetError(httpCode, parseErrorCode(errorCode), message);
        }
        return (error);
    }

    public static String getStringOrNull(JSONObject json, String key) {
        try {
            if (!json.has(key) || json.isNull(key)) {
                return null;
            }
            String value = json.getString(key);
            // A stored string "null", in any letter case, counts as absent, the same as a JSON
            // null.
            return (value == null || value.equalsIgnoreCase("null")) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null and empty are treated alike. When one side is empty, the other array itself is returned
     * rather than a new one. Two empty inputs give a new zero-length array.
     */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        if ((first == null || first.length == 0) && (second == null || second.length == 0)) {
            return new byte[0];
        }
        if (first == null || first.length == 0) {
            return second;
        }
        if (second == null || second.length == 0) {
            return first;
        }
        byte[] joined = new byte[(first.length + second.length)];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static String buildUrl(String baseUrl, LocalizedMessage localizedMessage) {
        if (!baseUrl.startsWith("http")) {
            baseUrl = "http://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        try {
            // The parsed result is discarded; this only checks that the base is valid, and a
            // malformed one makes the method return null.
            new URL(baseUrl).toURI();
            if (localizedMessage == null) {
                return baseUrl;
            }
            return new StringBuilder(baseUrl).append(localizedMessage.getFormattedMessage()).toString();
        } catch (MalformedURLException e) {
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    public static String buildUserUrl(String baseUrl, String requestName, LocalizedMessage localizedMessage, User pCUser) {
        if (!baseUrl.startsWith("http")) {
            baseUrl = "http://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        try {
            new URL(baseUrl).toURI();
            if (localizedMessage == null) {
                return baseUrl;
            }
            return baseUrl + requestName + "/" + pCUser.systemId + "/users/" + pCUser.userId + "/" + localizedMessage.getFormattedMessage();
        } catch (MalformedURLException e) {
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    /**
     * Same normalisation as buildUrl, but appends a plain path; a null path returns the normalised
     * base.
     */
    public static String buildUrlPath(String baseUrl, String path) {
        if (!baseUrl.startsWith("http")) {
            baseUrl = "http://" + baseUrl;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        try {
            new URL(baseUrl).toURI();
            if (path == null) {
                return baseUrl;
            }
            return baseUrl + path;
        } catch (MalformedURLException e) {
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    /**
     * When `raw` is true, values are left raw and there is no "?" prefix. Otherwise {a: "1 2"}
     * becomes "?a=1+2". Keys follow the bundle's iteration order, and any exception yields "".
     */
    public static String buildQueryString(Bundle bundle, boolean raw) {
        try {
            String[] strArr = new String[bundle.size()];
            int i = 0;
            for (String str : bundle.keySet()) {
                if (str != null) {
                    strArr[i] = str;
                    i++;
                }
            }
            String str2 = "";
            for (int i2 = 0; i2 < strArr.length; i2++) {
                StringBuilder append = new StringBuilder().append(str2);
                String str3 = strArr[i2];
                StringBuilder append2 = new StringBuilder().append("=");
                if (raw) {
                    str2 = bundle.getString(strArr[i2]);
                } else {
                    // Values are URL-encoded as UTF-8, so a space becomes + and & becomes %26. A
                    // null value throws here, and the whole result falls back to "". In raw mode a
                    // null value is written as "null".
                    str2 = URLEncoder.encode(bundle.getString(strArr[i2]), "UTF-8");
                }
                // Each pair gets a trailing &, so the text grows as a=1& and then a=1&b=2&.
                str2 = append.append(str3).append(append2.append(str2).toString()).append("&").toString();
            }
            if (!str2.equalsIgnoreCase("")) {
                // Removes the final &. An empty bundle skips this and returns "" with no ? prefix.
                str2 = str2.substring(0, str2.length() - 1);
            }
            if (str2.isEmpty() || raw) {
                return str2;
            }
            return "?" + str2;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Strips every non-digit, parses the rest and restores the sign from a leading '-'. "E-247"
     * gives 247 and "-12a" gives -12. Null, "", text with no digits, and more digits than an int
     * holds all give -1.
     */
    public static int parseErrorCode(String text) {
        int code = -1;
        try {
            code = Integer.parseInt(text.replaceAll("[\\D]", ""));
        } catch (Exception e) {
        }
        return text != null && text.length() > 0 && text.charAt(0) == '-' && code > 0 ? code * -1 : code;
    }
}
