/*
 * Sends the SDK's HTTP requests and turns each response into a PendingUpload with a status and a
 * payload. enqueueTask checks connectivity, wraps a NetworkRequestTask for this instance in a
 * thread, records it as a PCTask in TaskRegistry.tasks and starts it. executeRequest does the work
 * of one request: it builds the URL from the message and API version, turns the Bundle params into
 * JSON and calls sendGet or postRequest, then picks a parser through ResponseKinds.BY_ORDINAL.
 * Both transports share openConnection for headers and timeouts and readResponseBody for text
 * bodies, and both report a socket timeout while reading the status as code 504. Higher-level
 * calls such as prepareConfirmation and execute only build params and a callback and hand them to
 * enqueueTask.
 */
package payment.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.brisavik.sdk.v5.PCSDK;

import app.error.KeyResultCallback;
import app.error.PCNetError;
import app.error.ProgressListener;
import app.dispatch.EnumUtil;
import app.network.api.SdkUtils;
import tracing.ClickTracer;
import ru.cyritec.base.util.ActionRunnable;

/**
 * Holds the Context used for the connectivity check and for the cache directory of binary
 * downloads, plus the baseUrl given at construction.
 */
public class PaymentNetwork implements PaymentApi {

    /**
     * enqueueTask puts this callback into an ActionRunnable together with either a ready failed
     * result, when there is no network, or the PCTask it created.
     */
    public interface TaskCallback {
        void onTaskCreated(PCTask task);
        void onResult(PendingUpload result);
    }

    /**
     * enqueueTask returns at once when this is null, and postRequest reads its cache directory
     * when it saves binary transaction data.
     */
    public final Context context;
    /**
     * executeRequest takes its own baseUrl parameter, which shadows this field inside that method.
     */
    public final String baseUrl;

    /**
     * 下载二进制数据时的可选进度监听器。
     */
    public ProgressListener progressListener;

    public PaymentNetwork(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * Issues a GET and folds the outcome into a PayloadSource of body text, status code and
     * location header instead of throwing on HTTP errors. Only an InterruptedIOException that is
     * not a socket timeout, and failures while opening or reading, leave as exceptions.
     */
    public static PayloadSource sendGet(final String url, final Bundle params) throws IOException {
        // The query string built with false is the one sent; the debug log below builds it a
        // second time with true.
        HttpURLConnection con = openConnection(new StringBuilder(url).append(NetworkUtils.buildQueryString(params, false)).toString(), "GET");

        int reqResponse;
        // SocketTimeoutException extends InterruptedIOException, so it must be caught first; in
        // the other order a timeout would be rethrown as an interruption instead of becoming 504.
        // Any other failure becomes 400, whose body is then read from the error stream.
        try {
            reqResponse = ClickTracer.getResponseCode(con);
        } catch (SocketTimeoutException ste) {
            Log2.error(TAG, "Reached socket timeout", ste);
            reqResponse = 504;
        } catch (InterruptedIOException e) {
            Log2.error(TAG, "Task was interrupted", e);
            throw e;
        } catch (Exception e) {
            Log2.error(TAG, "Caught exception", e);
            reqResponse = 400;
        }
        Log2.info(TAG, "Sending 'GET' request to URL : " + url);
        Log2.debug(TAG, "Get parameters : " + NetworkUtils.buildQueryString(params, true));

        Log2.info(TAG, "Response Code : " + reqResponse);
        Log2.info(TAG, "Response location : " + con.getHeaderField("location"));

        // Body and location are read before disconnect, which releases the connection they come
        // from.
        String reqResult = readResponseBody(con, reqResponse);
        String location = con.getHeaderField("location");
        con.disconnect();

        return new PayloadSource(reqResult, reqResponse, location);
    }

    /**
     * Only creates and configures the connection; nothing goes on the wire until a caller writes a
     * body or asks for the response code. A URL starting with "https" (the test is case-sensitive)
     * is cast to HttpsURLConnection and any other to HttpURLConnection, so a scheme that is not
     * HTTP fails with ClassCastException. Every connection is passed to
     * ClickTracer.trackConnection before use.
     */
    public static HttpURLConnection openConnection(String url, String method) throws IOException {
        HttpURLConnection con;

        boolean needForce = url.startsWith("https");
        URL obj = new URL(url);

        if (needForce) {
            try {
                Log2.info("Network", "No need to force TLSv1.2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            URLConnection urlConnection = obj.openConnection();
            ClickTracer.trackConnection(urlConnection);
            con = (HttpsURLConnection) urlConnection;
        } else {
            URLConnection urlConnection = obj.openConnection();
            ClickTracer.trackConnection(urlConnection);
            con = (HttpURLConnection) urlConnection;
        }

        // If the method is one HttpURLConnection does not accept, ProtocolException is caught here
        // and the connection keeps its default method, GET.
        try {
            con.setRequestMethod(method);
        } catch (ProtocolException e) {
            try {
                "PATCH".equals(method);
            } catch (Exception ex) {
                Log2.error(TAG, "Caught exception trying to set request method", ex);
            }
        }
        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        con.setRequestProperty("Accept-Language", "ru-RU,ru,en-US,en;q=0.5");
        // Both values are milliseconds: 10 seconds to connect, 20 seconds between reads of the
        // response.
        con.setConnectTimeout(10000);
        con.setReadTimeout(20000);
        return con;
    }

    /**
     * Copies a Bundle into parent, recursing into nested Bundles so they become nested objects.
     * String, Long, Integer and Boolean become JSON scalars, a String[] becomes an array of
     * strings, and an ArrayList is read as a list of JSON object texts, each parsed into an
     * object. Values of any other type, such as Double or byte[], add no key. The first exception
     * ends the walk and is only logged, so keys copied before it stay in parent; for example a
     * list item that is not valid JSON stops the loop at that key.
     */
    public static void bundleToJson(JSONObject parent, Bundle bundle) {
        try {
            Set<String> keys = bundle.keySet();

            for (String key : keys) {
                Object value = bundle.get(key);
                if (value instanceof Bundle) {
                    JSONObject subChild = new JSONObject();
                    bundleToJson(subChild, (Bundle) value);
                    parent.put(key, subChild);
                } else if (value instanceof String) {
                    parent.put(key, value);
                } else if (value instanceof Long) {
                    parent.put(key, ((Long) value).longValue());
                } else if (value instanceof Integer) {
                    parent.put(key, ((Integer) value).intValue());
                } else if (value instanceof Boolean) {
                    parent.put(key, ((Boolean) value).booleanValue());
                } else if (value instanceof String[]) {
                    String[] values = (String[]) value;
                    JSONArray array = new JSONArray();
                    for (String item: values) {
                        array.put(item);
                    }
                    parent.put(key, array);
                } else if (value instanceof ArrayList) {
                    ArrayList listValue = (ArrayList) value;
                    JSONArray array = new JSONArray();
                    for (Object item : listValue) {
                        String itemStr = (String) item;
                        JSONObject jsonItem = new JSONObject(itemStr);
                        array.put(jsonItem);
                    }
                    parent.put(key, array);
                }
            }
        } catch (Exception e) {
            Log2.error(TAG, "Error in conventing params from bundle to json", e);
        }
    }

    /**
     * Reads the whole body as UTF-8 text. It returns null for 504, the code the transports
     * substitute for a socket timeout when there is no response to read, and when the chosen
     * stream is null. Codes 200-299 and the redirects 301, 302, 303, 307 and 308 read the normal
     * stream; every other code reads getErrorStream, which is how error bodies reach
     * parseErrorResponse. Example: 404 reads the error stream, 302 the normal one.
     */
    public static String readResponseBody(HttpURLConnection con, int responseCode) throws IOException {
        if (responseCode == 504) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream inputStream = responseCode >= 200 && (responseCode < 300 || responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) ? ClickTracer.getInputStream(con) : con.getErrorStream();
        if (inputStream == null) {
            return null;
        }
        try {
            // The body is collected in memory in 4096-byte chunks; the finally closes the stream
            // even when a read fails.
            for (int c; (c = inputStream.read(buffer)) != -1; ) {
                baos.write(buffer, 0, c);
            }
        } finally {
            inputStream.close();
        }

        return baos.toString("UTF-8");
    }

    /**
     * Queues request 15 with request type 3 and the shared DeviceInfo2.instance. The constructor
     * of RegisterUserCallback takes the flags in another order: flagOnFail becomes resetOnFail,
     * ignoreTimeout keepSession, setBindFpFlag bindDevice and pushBind storePushId, and regParams
     * is kept so the push id can be read back on success.
     */
    public final void registerUser(final User user, final Bundle regParams, final boolean setBindFpFlag, final boolean pushBind, final boolean flagOnFail, final boolean ignoreTimeout, KeyResultCallback callback) {
        enqueueTask(new LocalizedMessage(15), 3, regParams, DeviceInfo2.instance, user,
                new RegisterUserCallback(flagOnFail, ignoreTimeout, user, callback, setBindFpFlag, pushBind, regParams));
    }

    /**
     * Runs one request on the calling thread and reports transport failures through the result's
     * status rather than by exception. requestType DOWNLOAD takes the GET branch with its own
     * small parser; any other value goes to postRequest, where SdkUtils.httpMethodName turns it
     * into the method name. The statuses set here are 1 after a parsed success, 2 with an error
     * payload, 3 after an interruption and 4 for a redirect with a location. noReq keeps a signed
     * request on the bare baseUrl instead of adding the request path.
     */
    public final PendingUpload executeRequest(final String baseUrl, final LocalizedMessage message, final int requestType, final Bundle params,
                                                       DeviceInfo2 deviceInfo, User user, boolean noReq) {
        PendingUpload result = new PendingUpload();
        if (requestType == DOWNLOAD) {
            String downloadUrl = baseUrl;
            PayloadSource commonResult;
            try {
                // Signed messages get a URL derived from baseUrl and the API version; unsigned
                // ones carry their full URL in getFormattedMessage. From API 3 message 26 goes to
                // the user URL under getJsonRequestName() plus "/remote", others to buildUrl;
                // below 3 only the request name is added as a path.
                if (SdkUtils.isSigned(message.resourceId)) {
                    if (!noReq) {
                        if (getApiVersion() >= 3) {
                            if (message.resourceId == 26) {
                                downloadUrl = NetworkUtils.buildUserUrl(baseUrl, getJsonRequestName() + "/remote", message, user);
                            } else {
                                downloadUrl = NetworkUtils.buildUrl(baseUrl, message);
                            }
                        } else {
                            downloadUrl = NetworkUtils.buildUrlPath(baseUrl, getJsonRequestName());
                        }
                    }
                } else {
                    downloadUrl = message.getFormattedMessage();
                }
                commonResult = sendGet(downloadUrl, params);
            } catch (SocketTimeoutException ste) {
                Log2.error(TAG, "Reached socket timeout", ste);
                result.status = 2;
                result.payload = new PCNetError(2);
                commonResult = null;
            } catch (InterruptedIOException e) {
                Log2.error(TAG, "Task was interrupted, returning a corresponding type of error", e);
                result.status = 3;
                return result;
            } catch (Exception e) {
                Log2.error(TAG, "Error has occurred while GET request", e);
                commonResult = null;
            }
            Log2.info(TAG, SdkUtils.apiMethodName(message.resourceId) + ": response = " + commonResult
                    + "; response code = " + (commonResult == null ? 0 : commonResult.code) + ", version = " + getApiVersion());
            // Status starts at 2 and only the branches below raise it to 1; a response code other
            // than 405, 504 and 200, for example 204, stays a failure with no payload.
            result.status = 2;
            if (commonResult != null) {
                if (commonResult.code == 405) {
                    result.status = 1;
                } else if (commonResult.code == 504) {
                    result.length = commonResult.code;
                } else if (commonResult.code == 200) {
                    // case numbers come from ResponseKinds.BY_ORDINAL
                    switch (ResponseKinds.BY_ORDINAL[EnumUtil.ordinal(message.resourceId)]) {
                        // Takes auth_template from the "answer" object. If that fails and the
                        // response holds no bytes, the body becomes an error payload; otherwise
                        // the status stays 2 as set above.
                        case 1:
                            try {
                                String reply = NetworkUtils.getNestedJson(commonResult.body, "answer").getString("auth_template");
                                result.status = 1;
                                result.payload = reply;
                            } catch (Exception e) {
                                if (commonResult.bytes == null) {
                                    result.status = 2;
                                    result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResult.code, commonResult.body);
                                }
                            }
                            break;
                        // Stores pc_api_version in length with status 1; a body without that
                        // number leaves status 2 and no payload.
                        case 2:
                            try {
                                JSONObject json = new JSONObject(commonResult.body);
                                int version = json.getInt("pc_api_version");
                                result.status = 1;
                                result.length = version;
                            } catch (Exception e) {
                            }
                            break;
                        default:
                            result.payload = commonResult.body;
                            result.status = 1;
                    }
                }
            }
            return result;
        }
        // The callers shown pass the shared DeviceInfo2.instance, so each non-download request
        // overwrites that object's eventId with a new random UUID.
        if (deviceInfo != null) {
            deviceInfo.eventId = UUID.randomUUID().toString();
        }
        String requestBaseUrl;
        if (!SdkUtils.isSigned(message.resourceId)) {
            requestBaseUrl = message.getFormattedMessage();
        } else {
            requestBaseUrl = baseUrl;
        }
        // A missing URL is reported as PCNetError(4) before any connection is opened.
        if (requestBaseUrl == null || requestBaseUrl.isEmpty()) {
            result.status = 2;
            result.payload = new PCNetError(4);
            return result;
        }
        PayloadSource commonResult = null;
        result = new PendingUpload();
        try {
            // Every parameter is logged with its value; a failure here, for example on a null
            // params, is only printed and the request goes on.
            for (String name : params.keySet()) {
                Log2.info("NetworkProvider", "loggingParams name = " + name + ", value =" + params.get(name));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        Log2.info(TAG, "request = " + message + ", values = " + Arrays.toString(message.args));
        try {
            String requestUrl = requestBaseUrl;
            // Same URL rules as the GET branch, except that above API 2 the "/remote" suffix is
            // added for messages 29 and 37.
            if (SdkUtils.isSigned(message.resourceId)) {
                if (getApiVersion() > 2) {
                    if (!noReq) {
                        requestUrl = NetworkUtils.buildUserUrl(requestBaseUrl, getJsonRequestName()
                                + (message.resourceId == 29 || message.resourceId == 37 ? "/remote" : ""), message, user);
                    }
                } else if (!noReq) {
                    requestUrl = NetworkUtils.buildUrlPath(requestBaseUrl, getJsonRequestName());
                }
            }

            // The extra fields are written into the caller's Bundle itself, so a later request
            // built from the same Bundle carries them too. They are added before bundleToJson so
            // that they reach the body.
            int ver = getApiVersion();
            boolean authRequired = SdkUtils.isAuthRequired(message.resourceId);
            if (ver >= 4 && authRequired && user != null) {
                params.putLong("time_interval", user.getTimeInterval());
            }

            if (getApiVersion() >= 5 && authRequired && user != null) {
                int keyIndex = user.keyIndex;
                if (keyIndex != 0) {
                    params.putLong("key_index", keyIndex);
                }

                // Bit 1 of user.flags asks for device_fingerprint, from API 5 and only for
                // messages that need authorisation. Example: flags 3 sets bits 1 and 2, so the
                // fingerprint is added here and the event block below can be added as well.
                boolean needFp = (user.flags & 1) != 0;
                if (needFp) {
                    params.putString("device_fingerprint", KeyManager2.getDeviceFingerprint());
                }
            }

            String content;
            try {
                JSONObject root = new JSONObject();
                bundleToJson(root, params);

                // api 版本大于 1 时传递 event 信息
                if (SdkUtils.isSigned(message.resourceId) && user != null && getApiVersion() > 1
                        && (user.flags & 2) != 0 && deviceInfo != null) {
                    JSONObject eventObj = deviceInfo.getEventInfo(getRequestVersion());

                    // With bit 4 set, device_info goes straight into the root object for API 2 and
                    // inside the event object from API 3. Example: flags 6 at API 3 gives an
                    // "event" holding "device_info", but no fingerprint, since bit 1 is clear.
                    boolean newFp = (user.flags & 4) != 0;
                    if (newFp) {
                        JSONObject target = getApiVersion() == 2 ? root : eventObj;

                        target.put("device_info", deviceInfo.getDeviceInfo(user.flags));
                    }
                    root.put("event", eventObj);
                }

                if (getApiVersion() <= 2) {
                    // API version 2 and below wrap the request with additional fields
                    JSONObject schemaContainer = new JSONObject();
                    // Example: at API 2 the schema text is pc-request-schema-v2.json, and
                    // request_type is the formatted message with every '/' removed.
                    schemaContainer.put("$schema", String.format("pc-request-schema-v%d.json", getApiVersion()));
                    schemaContainer.put("request_version", getApiVersion());
                    schemaContainer.put("request_type", message.getFormattedMessage().replace("/", ""));
                    schemaContainer.put("request", root);
                    content = schemaContainer.toString();
                    content = new String(content.getBytes(), StandardCharsets.UTF_8);

                } else {
                    // API version 3 and above: request remains unwrapped
                    content = root.toString();
                    content = new String(content.getBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                Log2.error(TAG, "Error while making json-body for request", e);
                content = "{}";
            }

            User reqUser = null;
            // Only API 2 and above with a message that needs authorisation hands the user on, and
            // postRequest signs the body only when it gets one.
            if (getApiVersion() >= 2 && authRequired) {
                reqUser = user;
            }

            commonResult = postRequest(requestUrl, requestType, content, reqUser);
        } catch (SocketTimeoutException ste) {
            Log2.error(TAG, "Reached socket timeout", ste);
            result.status = 2;
            result.payload = new PCNetError(2);
            return result;
        } catch (InterruptedIOException e) {
            Log2.error(TAG, "Task was interrupted, returning a corresponding type of error", e);
            result.status = 3;
            return result;
        } catch (Exception e) {
            Log2.error(TAG, "Error has occurred while POST request", e);
        }

        int commonResultCode = commonResult != null ? commonResult.code : 0;

        Log2.info(TAG, "Result response = " + commonResult + ", response code = " + commonResultCode+ ", version = " + getApiVersion());

        // A 404 is reported without reading the body; the body text is not passed to
        // parseErrorResponse.
        if (commonResult != null && commonResultCode == 404) {
            result.status = 2;
            result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResultCode, null);
            return result;
        }

        // Same success set as readResponseBody: 200-299 plus the five redirect codes.
        if (commonResult != null && commonResultCode >= 200 && (commonResultCode < 300 || commonResultCode == 301 || commonResultCode == 302 || commonResultCode == 303 || commonResultCode == 307 || commonResultCode == 308)) {
            String rawResponseString = commonResult.body;

            // A redirect with a non-empty location header is returned with status 4 and the
            // location as payload; without one it becomes an error.
            if (commonResultCode == 301 || commonResultCode == 302 || commonResultCode == 303 || commonResultCode == 307 || commonResultCode == 308) {
                Log2.info(TAG, "response json redirect");
                if (commonResult.location != null && !commonResult.location.isEmpty()) {
                    result.status = 4;
                    result.payload = commonResult.location;
                } else {
                    result.status = 2;
                    result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResultCode, rawResponseString);
                }
                return result;
            }

            Log2.info(TAG, "Response json result ("+(rawResponseString==null?0:rawResponseString.length())+" bytes) = " + rawResponseString);
            // Status is set to 1 before parsing; a case lowers it to 2 when its parser returns
            // null, and any exception from a case is handled by the catch at the end.
            result.status = 1;

            try {
                // case numbers come from ResponseKinds.BY_ORDINAL
                int category = ResponseKinds.BY_ORDINAL[EnumUtil.ordinal(message.resourceId)];
                switch (category) {
                    case 1: {
                        result.payload = NetworkUtils.getNestedJson(rawResponseString, "answer").getString("auth_template");
                        break;
                    }
                    case 3:
                    case 4: {
                        // The currency and amount stored on the user are copied onto the parsed
                        // transaction, overriding what came from the server.
                        Transaction2 transaction = LoginTransactionService.parseTransaction(rawResponseString);
                        if (transaction == null) {
                            Log2.warn(TAG, "Parsing of transaction data failed");
                            result.status = 2;
                            result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResultCode, rawResponseString);
                        } else {
                            if (user != null) {
                                transaction.currency = user.currency;
                                transaction.amount = user.amount;
                            }
                            result.payload = transaction;
                        }
                        break;
                    }
                    case 5:
                    case 6:
                    case 7: {
                        // A missing, null or empty list gives an empty array, so the payload of
                        // these cases is never null.
                        String replyId = "transaction_list";
                        String[] replyIds = new String[0];
                        if (rawResponseString!=null && !rawResponseString.isEmpty()) {
                            JSONObject root = NetworkUtils.getNestedJson(rawResponseString, "answer");
                            if (root.has(replyId) && !root.isNull(replyId)) {
                                JSONArray array = root.getJSONArray(replyId);

                                replyIds = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    replyIds[i] = array.getString(i);
                                    Log2.debug(TAG, replyIds[i]);
                                }
                            }
                        }
                        result.payload = replyIds;
                        break;
                    }
                    case 8: {
                        // The file is the one postRequest saved for a binary transaction download;
                        // when that save failed it is null and PCNetError(10) is reported.
                        File file = commonResult.file;
                        if (file == null) {
                            result.status = 2;
                            result.payload = new PCNetError(10);
                        } else {
                            result.file = file;
                        }
                        break;
                    }
                    case 9: {
                        JSONObject scoringObj = NetworkUtils.getNestedJson(rawResponseString, "answer", "scoring_settings");

                        // Only the "gib_sb" object is read. A JSONException inside it is logged
                        // and the partly filled settings are still returned with status 1.
                        Scoring.ScoringSettings scoring = new Scoring.ScoringSettings();
                        try {
                            if(scoringObj.has("gib_sb")){
                                JSONObject gibSb = scoringObj.getJSONObject("gib_sb");
                                scoring.logUrl = NetworkUtils.getStringOrNull(gibSb, "log_url");
                                scoring.targetUrl = NetworkUtils.getStringOrNull(gibSb, "target_url");
                                scoring.customerId = NetworkUtils.getStringOrNull(gibSb, "customer_id");
                            }
                        }catch (JSONException e){
                            Log2.error("ScoringSettings", "Cannot parse scoring settings", e);
                        }

                        result.payload = scoring;
                        break;
                    }
                    case 10: {
                        // Unlike the other cases, transactionId is read from the top level of the
                        // body, not from "answer".
                        result.payload = NetworkUtils.getNestedJson(rawResponseString).getString("transactionId");
                        break;
                    }
                    case 11: {
                        String replyId = "operations_list";
                        String[] replyIds = new String[0];
                        if (rawResponseString!=null && !rawResponseString.isEmpty()) {
                            JSONObject root = NetworkUtils.getNestedJson(rawResponseString, "answer");
                            if (root.has(replyId) && !root.isNull(replyId)) {
                                JSONArray array = root.getJSONArray(replyId);

                                replyIds = new String[array.length()];
                                for (int i = 0; i < array.length(); i++) {
                                    replyIds[i] = array.getString(i);
                                    Log2.debug(TAG, replyIds[i]);
                                }
                            }
                        }
                        result.payload = replyIds;
                        break;
                    }
                    case 12: {
                        Operation2 operation = OperationParser.parseOperation(rawResponseString);
                        if (operation == null) {
                            Log2.warn(TAG, "Parsing of operation data failed");
                            result.status = 2;
                            result.payload = new PCNetError(9);
                        } else {
                            result.payload = operation;
                        }
                        break;
                    }
                    case 13: {
                        result.payload = NetworkUtils.getNestedJson(rawResponseString, "answer").getJSONArray("operation_processed");
                        break;
                    }
                    case 14: {
                        CertTlvCrypto tlvCrypto = CertTlvCrypto.parseCertificateInfo(rawResponseString);
                        if (tlvCrypto != null) {
                            result.payload = tlvCrypto;
                        } else {
                            Log2.warn(TAG, "Cannot parse cert status from answer");
                            result.status = 2;
                            result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResultCode, rawResponseString);
                        }
                        break;
                    }
                    case 15: {
                        JSONObject updateKey = NetworkUtils.getNestedJson(rawResponseString, "answer", "renew_key_challenge");
                        // KeyRenewChallenge parses the "renew_key_challenge" object of the answer;
                        // its payload is that object.
                        KeyRenewChallenge alg = new KeyRenewChallenge(2);
                        alg.parse(updateKey);
                        result.payload = alg;
                        break;
                    }
                    case 16:
                    case 17: {
                        String json = NetworkUtils.getNestedJson(rawResponseString, "answer", "key_updated").getString("key_json");
                        // Every backslash is removed before parsing, so escaped text such as
                        // {\"k\":1} becomes {"k":1}, and backslashes inside values are removed as
                        // well.
                        json = json.replace("\\", "");
                        result.payload = KeyManager2.parseKey(json);
                        break;
                    }
                    case 18:
                    case 19:
                    case 20: {
                        JSONObject credentials = NetworkUtils.getNestedJson(rawResponseString, "answer", "credentials");
                        result.payload = credentials.getString("credential_value");
                        break;
                    }
                    case 21: {
                        JSONObject credentials = NetworkUtils.getNestedJson(rawResponseString, "answer", "credentials");
                        String s = credentials.getString("salt");
                        result.payload = s;
                        break;
                    }
                    default:
                        result.payload = rawResponseString;
                }
            } catch (Exception e) {
                // A parse error turns the result into status 2: a response with no bytes gives an
                // error built from the body, a byte response gives PCNetError(9).
                Log2.error(TAG, "Error parsing answer from server", e);
                result.status = 2;
                if (commonResult.bytes == null) {
                    result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResultCode, rawResponseString);
                } else {
                    result.payload = new PCNetError(9);
                }
            }
        } else {
            // Failure codes and a missing response end here; with no response at all the error is
            // built as if the code were 404.
            Log2.info(TAG, "response result fail = " + (commonResult != null ? commonResult.body : null));
            result.status = 2;
            result.payload = NetworkUtils.parseErrorResponse(message.resourceId, commonResult != null ? commonResult.code : 404, commonResult != null ? commonResult.body : null);
        }
        return result;
    }

    /**
     * Sends json with the method named by requestMethod and returns the response as text, as bytes
     * or as a saved file. Headers must be set before the body is written, because writing the
     * output stream sends the request and HttpURLConnection rejects setRequestProperty after that.
     */
    public final PayloadSource postRequest(final String url, int requestMethod, final String json, User user) throws IOException {
        HttpURLConnection con = openConnection(url, SdkUtils.httpMethodName(requestMethod));

        // The auth code is the hex of user.signData applied to the SHA-256 digest of the body. Its
        // header is PC-Authorization from API 3 and Authorization below that.
        if (user != null && json != null) {
            // Add auth code
            Log2.debug(TAG, "getReqAuthCode::json = " + json);
            Log2.debug(TAG, "getReqAuthCode::hex = " + ByteUtils.toHex(json.getBytes()));
            byte[] jsonShaBytes = CryptoHelper.sha256(json.getBytes());
            Log2.debug(TAG, "getReqAuthCode::sha = " + ByteUtils.toHex(jsonShaBytes));
            Semaphore smh = KeyManager2.semaphore;

            ByteArraySource chunks = new ByteArraySource(jsonShaBytes);
            byte[] sha_enc = user.signData(2, chunks);

            String reqAuthCode = ByteUtils.toHex(sha_enc);
            Log2.info(TAG, "getReqAuthCode:: ***");

            String headerName;
            if(getApiVersion()>=3){
                headerName = "PC-Authorization";
            }else {
                headerName = "Authorization";
            }
            Log2.debug(TAG, "Set Authorization header: "+headerName+": ***");
            Log2.debug(TAG, "API Version is "+getApiVersion()+", Set Authorization header: "+headerName+": ***");
            con.setRequestProperty(headerName, reqAuthCode);
        }

        // The type is chosen by the first character: a body starting with '<' is sent as XML,
        // anything else as JSON, e.g. "{}" gives "application/json; charset=utf-8".
        if (json != null && !json.isEmpty()) {
            String contentType;
            if (json.charAt(0) == '<') {
                contentType = "application/xml";
            } else {
                contentType = "application/json";
            }
            con.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
        }
        con.setRequestProperty("Accept-Charset", "UTF-8");

        // Send post request
        if (json != null && !json.isEmpty()) {
            // The JDK's HttpURLConnection writes a body only with doOutput set.
            con.setDoOutput(true);
            OutputStream os = ClickTracer.getOutputStream(con);
            DataOutputStream wr = new DataOutputStream(os);
            // The writer chain encodes the body as UTF-8, which matches the charset named in
            // Content-Type.
            OutputStreamWriter writer = new OutputStreamWriter(wr, "UTF-8");
            BufferedWriter out = new BufferedWriter(writer);
            out.write(json);
            out.close();
            wr.flush();
            wr.close();
        }

        int responseCode;
        try {
            // Same catch order as in sendGet, but a failure other than a timeout becomes 401 here
            // rather than 400.
            responseCode = ClickTracer.getResponseCode(con);
        } catch (SocketTimeoutException ste) {
            Log2.error(TAG, "Reached socket timeout", ste);
            responseCode = 504;
        } catch (InterruptedIOException e) {
            Log2.error(TAG, "Task was interrupted", e);
            throw e;
        } catch (Exception e) {
            Log2.error(TAG, "Caught exception", e);
            responseCode = 401;
        }

        Log2.info(TAG, "Sending 'POST' with URL : " + url);
        Log2.debug(TAG, "Post parameters : " + json);
        Log2.info(TAG, "Response Code : " + responseCode);
        Log2.info(TAG, "Response location : " + con.getHeaderField("location"));
        final String responseContentType = con.getHeaderField("Content-Type");
        Log2.info(TAG, "Response Content-Type : " + responseContentType);
        Log2.info(TAG, "Response Content-length: " + con.getHeaderField("Content-Length"));

        // The match is exact apart from case, so a Content-Type with parameters such as a charset
        // goes to readResponseBody instead. A binary body is saved to a file only when a user is
        // given, the URL starts with the user's baseUrl and ends with get_binary_data.
        if (responseContentType != null && responseContentType.equalsIgnoreCase("application/octet-stream")) {
            if (user != null && url.startsWith(user.baseUrl) && url.endsWith("get_binary_data")) {
                // Try and read data from response and save it to file
                Log2.debug(TAG, "Trying to save response in file as it seems that transaction binary data was requested");
                // The id is the path segment before the last one. Example:
                // ".../transactions/abc123/get_binary_data" cuts to ".../transactions/abc123",
                // whose last segment is "abc123".
                int cutPos = url.lastIndexOf('/');
                final String urlWithoutArg = url.substring(0, cutPos);
                final int extractCutPos = urlWithoutArg.lastIndexOf('/');
                final String transactionId = urlWithoutArg.substring(extractCutPos + 1);
                Log2.debug(TAG, "Transaction id extracted from URL: " + transactionId);

                File dFile = null;
                try {
                    Log2.debug(TAG, " ---- getTransactionBinaryDataResponse");
                    File cacheDir = context.getCacheDir();
                    // The file is named after the transaction id in the app's cache directory; if
                    // it already exists, FileOutputStream with append false truncates it.
                    dFile = new File(cacheDir, transactionId + ".tbd");
                    Log2.debug(TAG, dFile.createNewFile() ? "New file created" : "Overriding existing file");
                    if (!dFile.setWritable(true)) {
                        throw new Exception("Cannot write to file " + dFile.getAbsolutePath());
                    }
                    int bytesTotal = 0;
                    // 262144 bytes is a 256 KiB read buffer.
                    byte[] data = new byte[262144];
                    // A code other than 200 is turned into an exception, so the catch below
                    // deletes the file and returns a null file, which executeRequest reports as
                    // PCNetError(10).
                    if (responseCode != 200) {
                        throw new Exception("Response code is " + responseCode + "(" + con.getResponseMessage() + "), transaction data will not be saved");
                    } else {
                        InputStream is = ClickTracer.getInputStream(con);
                        ProgressListener progresListener1 = progressListener;
                        if (progresListener1 != null) {
                            // The first call reports 0 bytes; getContentLength is -1 when the
                            // server sends no length. The field is copied to a local before each
                            // call so a null check and the call see the same listener.
                            progresListener1.onProgressChanged(0, con.getContentLength());
                        }
                        // Both streams are closed by try-with-resources; a read or write failure
                        // is logged with the byte count so far and rethrown to the outer handlers.
                        try (InputStream input = is; FileOutputStream fout = new FileOutputStream(dFile, false)) {
                            for (int c; (c = is.read(data)) != -1; ) {
                                bytesTotal += c;
                                fout.write(data, 0, c);
                                ProgressListener progresListener = progressListener;
                                if(progresListener != null){
                                    progresListener.onProgressChanged(bytesTotal, con.getContentLength());
                                }
                            }
                        } catch (Exception e) {
                            Log2.error(TAG, "Caught exception after read " + bytesTotal + " bytes", e);
                            throw e;
                        }
                        Log2.debug(TAG, "Successfully saved " + dFile.length() + " bytes of transaction binary data to " + dFile.getAbsolutePath());
                    }
                } catch (InterruptedIOException e) {
                    Log2.error(TAG, "Downloading binary data was interrupted", e);
                    if (dFile.exists()) {
                        Log2.warn(TAG, "Error occurred while receiving transaction data but file was created (" + dFile.getAbsolutePath() + ") - deleting it: " + dFile.delete());
                    }
                    throw e;
                } catch (Exception e) { //ignoring - returning null
                    Log2.error(TAG, "Cannot save transaction binary data to file", e);
                    if (dFile != null && dFile.exists()) {
                        Log2.warn(TAG, "Error occurred while receiving transaction data but file was created (" + dFile.getAbsolutePath() + ") - deleting it: " + dFile.delete());
                    }
                    dFile = null;
                }
                String headerField = con.getHeaderField("location");
                return new PayloadSource(dFile, responseCode, headerField);
            }
            // Read binary data from response
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            InputStream inputStream = responseCode >= 200 && (responseCode < 300 || responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) ? ClickTracer.getInputStream(con) : con.getErrorStream();
            for (int c; (c = inputStream.read(buffer)) != -1; ) {
                baos.write(buffer, 0, c);
            }

            byte[] reqResult = baos.toByteArray();
            String location = con.getHeaderField("location");
            return new PayloadSource(location, responseCode, reqResult);
        } else {
            // Every other Content-Type, including a null one, is read as text and the connection
            // is disconnected afterwards.
            String reqResult = readResponseBody(con, responseCode);
            String location = con.getHeaderField("location");
            con.disconnect();
            return new PayloadSource(reqResult, responseCode, location);
        }
    }

    /**
     * 把组装好的数据放进任务队列并执行。
     */
    public final void enqueueTask(LocalizedMessage message, int requestType, Bundle params, DeviceInfo2 deviceInfo, User user, TaskCallback callable) {
        // With no Context the method returns without invoking the callback at all.
        if (this.context == null) return;
        int typeId = 1;
        ConnectivityManager connectivity = null;
        boolean isNetAccess = true;
        try {
            // A null active network means offline; a network that is still connecting counts as
            // available.
            connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null || !info.isConnectedOrConnecting()) {
                isNetAccess = false;
            }
        } catch (Exception e) {
            //如果出错，默认是可以网络访问
        }

        // Offline: no thread or task is made, and a ready status 2 result with PCNetError(1) goes
        // to the callback through an ActionRunnable.
        if (!isNetAccess) {
            //若没有网络访问，则报错
            PendingUpload res = new PendingUpload();
            res.status = 2;
            res.payload = new PCNetError(1);
            PCSDK.b(new ActionRunnable(20, callable, res));
        } else {
            // The thread is not started here; task.start() below starts it only after the task has
            // been added to the registry.
            final Thread uploadThread = new Thread(new NetworkRequestTask(this, message, requestType, params, deviceInfo, user, callable));
            ArrayList queue = TaskRegistry.tasks;
            // Several cases share a typeId, for example 10 to 13 all give 8; cases 1 and 2 keep
            // the initial value 1.
            switch (TaskKinds.BY_ORDINAL[EnumUtil.ordinal(message.resourceId)]) {
                case 1:
                case 2:
                    break;
                case 3:
                    typeId = 2;
                    break;
                case 4:
                    typeId = 3;
                    break;
                case 5:
                    typeId = 4;
                    break;
                case 6:
                    typeId = 5;
                    break;
                case 7:
                    typeId = 6;
                    break;
                case 8:
                case 9:
                    typeId = 7;
                    break;
                case 10:
                case 11:
                case 12:
                case 13:
                    typeId = 8;
                    break;
                case 14:
                case 15:
                case 16:
                case 17:
                    typeId = 9;
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                    typeId = 10;
                    break;
                case 22:
                case 23:
                    typeId = 11;
                    break;
                case 24:
                case 25:
                    typeId = 12;
                    break;
                case 26:
                    typeId = 13;
                    break;
                case 27:
                    typeId = 14;
                    break;
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                    typeId = 15;
                    break;
                default:
                    typeId = 16;
                    break;
            }
            PCTask task;
            // Adding and starting happen under the TaskRegistry.class lock; for that lock to guard
            // the list, other code touching TaskRegistry.tasks has to hold it too. If creating or
            // starting fails, a PCTask built without a thread is passed on instead.
            synchronized (TaskRegistry.class) {
                try {
                    task = new PCTask(uploadThread, typeId);
                    ArrayList tasks = TaskRegistry.tasks;
                    Log2.verbose("PCTasksManager", "Adding a new task to task queue: " + tasks.add(task));
                    Log2.verbose("PCTasksManager", "Queue size after adding a task: " + tasks.size());
                    task.start();
                } catch (Exception e) {
                    Log2.error("PCTasksManager", "Task wasn't added to queue. Exception caught", e);
                    task = new PCTask();
                }
            }
            PCSDK.b(new ActionRunnable(21, callable, task));
        }
    }

    // Registers the user's device and push address with the server (request 15); the outcome goes
    // to the callback through RegisterUserCallback.
    @Override
    public void prepareConfirmation(final User user, final String pushToken, final PushProvider pushProvider, final app.error.KeypairCallback rootCheckListener, final KeyResultCallback finishCallback) {
        // A new key first gets its key pair: the public key goes to the server, then the device
        // is registered (NetworkRequestSender).
        if (rootCheckListener != null && user.publicKey == null) {
            // run() executes on the calling thread, and this branch builds no Bundle, so the push
            // token and provider are handed to the generation task.
            new KeypairGenerationTask(pushToken, this, pushProvider, user, rootCheckListener, finishCallback).run();
            return;
        }
        // The push address is a nested Bundle, which bundleToJson turns into a nested
        // "push_address" object; without a push provider the default PushProvider constant's
        // displayName is used.
        Bundle params = new Bundle();
        params.putString("device_id", user.uuid);
        if (pushToken != null && !pushToken.isEmpty()) {
            Bundle push = new Bundle();
            push.putString("device_push_id", pushToken);
            push.putString("push_provider", (pushProvider == null ? PushProvider.Firebase : pushProvider).displayName);
            params.putBundle("push_address", push);
        }
        // flagOnFail and ignoreTimeout are false, so RegisterUserCallback does not set user flag 1
        // on failure; storePushId is true only when a push address was put into params.
        registerUser(user, params, true, pushToken != null && !pushToken.isEmpty(), false, false, finishCallback);
    }

    public final void registerDevice(User user, String keyName, PushProvider pushProvider, KeyResultCallback callback) {
        // With no push token and no keypair listener the key-pair branch is never taken and only
        // device_id is sent.
        prepareConfirmation(user, null, pushProvider, null, callback);
    }

    public final void submitWithFallback(User user, String login, PushProvider pushProvider, app.error.KeypairCallback keyCallback, KeyResultCallback callback) {
        // No push token is sent; key-pair generation runs first only when keyCallback is set and
        // the user has no public key yet.
        prepareConfirmation(user, null, pushProvider, keyCallback, callback);
    }

    // Asks the server for the salt of the user's online credentials (request 38).
    public final void execute(final User user, final api.SaltCallback callback) {
        // Request type 2 with an empty Bundle; the created task is ignored.
        enqueueTask(new LocalizedMessage(38), 2, new Bundle(), DeviceInfo2.instance, user, new TaskCallback() {
            @Override
            public void onTaskCreated(PCTask task) {
            }

            @Override
            public void onResult(PendingUpload result) {
                // String.valueOf turns a null payload into the text "null". Any other status
                // reports the PCNetError payload, or PCNetError(3) when there is none, e.g. an
                // interrupted request with status 3.
                if (result.status == 1) {
                    PCSDK.b(() -> callback.onSalt(String.valueOf(result.getPayload())));
                } else {
                    Object payload = result.getPayload();
                    PCSDK.b(() -> callback.error(payload instanceof PCNetError ? (PCNetError) payload : new PCNetError(3)));
                }
            }
        });
    }

    /**
     * RegisterUserCallback logs under the same "PCNetwork" text.
     */
    private static final String TAG = "PCNetwork";

    /**
     * executeRequest sends only this requestType through sendGet; every other value goes to
     * postRequest.
     */
    private static final int DOWNLOAD = 1; //GET
}
