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
     * Returns 3 for a non-empty file plus a non-empty string, 2 for the file alone, and 1
     * otherwise. A string without a file gives 1.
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
     * Returns 3 when both strings are non-empty, 2 when only the first is, and 1 otherwise.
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
     * A missing, null or non-integer value gives 0, so a stored 0 cannot be told apart from
     * absence.
     */
    public static int getIntOrZero(JSONObject jSONObject, String str) {
        try {
            if (jSONObject.has(str) && !jSONObject.isNull(str)) {
                return jSONObject.getInt(str);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Keys that are missing or null are skipped, and the next key is looked up at the same level.
     * With "answer" absent, a top-level "result" is still found.
     */
    public static JSONObject getNestedJson(String str, String... strArr) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        for (String str2 : strArr) {
            if (jSONObject.has(str2) && !jSONObject.isNull(str2)) {
                jSONObject = jSONObject.getJSONObject(str2);
            }
        }
        return jSONObject;
    }

    public static PCNetError parseErrorResponse(int i, int i2, String str) {
        PCNetError pCNetError;
        String string;
        String str2;
        // A 5xx status or a missing body gives code -1 with the generic message of error 2.
        if (i2 >= 500 || str == null) {
            pCNetError = new PCNetError(i2, -1,
                    new PCNetError(2).getMessage());
        } else {
            try {
                JSONObject nestedJson = getNestedJson(str, "answer", "result");
                // `error_message` takes precedence. If neither field exists, the outer catch
                // leaves both message and code empty.
                if (nestedJson.has("error_message")) {
                    string = nestedJson.getString("error_message");
                } else {
                    string = nestedJson.getString("error_description");
                }
                try {
                    str2 = nestedJson.getString("error_code");
                    try {
                        Log2.i("Network", "parseJsonError: error code = " + str2 + "; response = " + string);
                    } catch (Exception ignored) {
                    }
                } catch (Exception unused) {
                    // An empty code string parses to -1.
                    str2 = "";
                }
            } catch (Exception unused2) {
                string = "";
                str2 = string;
            }
            // For request types 3, 15 and 16, an HTTP 400 with code 247 maps to error 6 instead.
            if ((i == 3 || i == 15 || i == 16) && i2 == 400 && parseErrorCode(str2) == 247) {
                return new PCNetError(6);
            }
            pCNetError = new PCNetError(i2, parseErrorCode(str2), string);
        }
        return (pCNetError);
    }

    public static String getStringOrNull(JSONObject jSONObject, String str) {
        try {
            if (!jSONObject.has(str) || jSONObject.isNull(str)) {
                return null;
            }
            String string = jSONObject.getString(str);
            // The text "null", in any case, is treated as a missing value.
            return (string == null || string.equalsIgnoreCase("null")) ? null : string;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * When one side is null or empty, the other array itself is returned, not a copy. Only two
     * empty inputs produce a new array.
     */
    public static byte[] concatBytes(byte[] bArr, byte[] bArr2) {
        if ((bArr == null || bArr.length == 0) && (bArr2 == null || bArr2.length == 0)) {
            return new byte[0];
        }
        if (bArr == null || bArr.length == 0) {
            return bArr2;
        }
        if (bArr2 == null || bArr2.length == 0) {
            return bArr;
        }
        byte[] bArr3 = new byte[(bArr.length + bArr2.length)];
        System.arraycopy(bArr, 0, bArr3, 0, bArr.length);
        System.arraycopy(bArr2, 0, bArr3, bArr.length, bArr2.length);
        return bArr3;
    }

    public static String buildUrl(String str, LocalizedMessage localizedMessage) {
        if (!str.startsWith("http")) {
            str = "http://" + str;
        }
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        try {
            new URL(str).toURI();
            if (localizedMessage == null) {
                return str;
            }
            return new StringBuilder(str).append(localizedMessage.getFormattedMessage()).toString();
        } catch (MalformedURLException e) {
            // An address that is not a valid URL or URI gives null.
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    public static String buildUserUrl(String str, String str2, LocalizedMessage localizedMessage, User pCUser) {
        if (!str.startsWith("http")) {
            str = "http://" + str;
        }
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        try {
            new URL(str).toURI();
            if (localizedMessage == null) {
                return str;
            }
            // The parts are joined as given, without URL encoding.
            return str + str2 + "/" + pCUser.systemId + "/users/" + pCUser.userId + "/" + localizedMessage.getFormattedMessage();
        } catch (MalformedURLException e) {
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    public static String buildUrlPath(String str, String str2) {
        if (!str.startsWith("http")) {
            str = "http://" + str;
        }
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        try {
            new URL(str).toURI();
            if (str2 == null) {
                return str;
            }
            return str + str2;
        } catch (MalformedURLException e) {
            return null;
        } catch (URISyntaxException e2) {
            return null;
        }
    }

    /**
     * When `z` is true, values are left raw and there is no "?" prefix. Otherwise {a: "1 2"}
     * becomes "?a=1+2". Keys follow the bundle's iteration order, and any exception yields "".
     */
    public static String buildQueryString(Bundle bundle, boolean z) {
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
                if (z) {
                    str2 = bundle.getString(strArr[i2]);
                } else {
                    str2 = URLEncoder.encode(bundle.getString(strArr[i2]), "UTF-8");
                }
                str2 = append.append(str3).append(append2.append(str2).toString()).append("&").toString();
            }
            if (!str2.equalsIgnoreCase("")) {
                // Drops the trailing "&".
                str2 = str2.substring(0, str2.length() - 1);
            }
            if (str2.isEmpty() || z) {
                return str2;
            }
            return "?" + str2;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Strips every non-digit, and keeps a minus sign only when it is the first character. "-247"
     * gives -247 and "E-247" gives 247. A null string, an empty string or an out-of-range number
     * gives -1.
     */
    public static int parseErrorCode(String str) {
        int i = -1;
        try {
            i = Integer.parseInt(str.replaceAll("[\\D]", ""));
        } catch (Exception e) {
        }
        return str != null && str.length() > 0 && str.charAt(0) == '-' && i > 0 ? i * -1 : i;
    }
}
