/*
 * Turns a server JSON string into an Operation2 holding its transactions, or returns null on any
 * failure. Parsing starts from the object that NetworkUtils.getNestedJson extracts for the keys
 * answer and operation_data. Each transaction must carry an id and is kept only when its
 * transaction_data gives a download URL or text, from which a data type is derived. Fields such as
 * extended_check, description, the render types and app_extra are read and discarded, so a missing
 * key or a failing parse there rejects the whole operation. Every exception, including the
 * explicit RuntimeExceptions, is logged and becomes a null return.
 */
package payment.core;

import app.network.api.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OperationParser {

    public static Operation2 parseOperation(String source) {
        try {
            // Null or empty input throws into the catch below, so the caller receives null rather
            // than an exception.
            if (source == null || source.isEmpty()) {
                throw new RuntimeException("The source operation json is null or empty");
            }
            JSONObject sourceJson = NetworkUtils.getNestedJson(source, "answer", "operation_data");
            Logger2.debug("PCOperationsManager", "extracted operation json = " + sourceJson.toString());
            Operation2 operation = new Operation2();
            // The value is read only so that a value that is not a boolean throws and rejects the
            // operation.
            if (sourceJson.has("extended_check")) {
                sourceJson.getBoolean("extended_check");
            }
            if (sourceJson.has("description")) {
                JSONObject descJson = sourceJson.getJSONObject("description");
                descJson.getString("text");
                SdkUtils.parseRenderType(descJson.getString("text_render_type"));
            }
            // Without a transactions key the code falls through to the throw below, which also
            // ends in a null return.
            if (sourceJson.has("transactions")) {
                JSONArray transactionsJson = sourceJson.getJSONArray("transactions");
                // An empty array is rejected here; an array whose entries all lack usable data is
                // rejected later by the size check.
                if (transactionsJson.length() == 0) {
                    throw new RuntimeException("Operation data contains empty transaction set");
                }
                // Capacity matches the array length, but the final size can be smaller because
                // entries without usable data are skipped.
                operation.transactions = new ArrayList<>(transactionsJson.length());
                for (int i = 0; i < transactionsJson.length(); i++) {
                    JSONObject transJson = transactionsJson.getJSONObject(i);
                    Transaction2 transaction2 = new Transaction2();
                    // A missing or JSON-null id aborts the whole parse, not just this entry: an id
                    // missing at position 2 makes the method return null even when positions 0 and
                    // 1 were valid.
                    if (!transJson.has("transaction_id") || transJson.isNull("transaction_id")) {
                        throw new RuntimeException("Missing transaction id in transaction at position " + i);
                    }
                    transaction2.id = transJson.getString("transaction_id");
                    if (transJson.has("snippet") && !transJson.isNull("snippet")) {
                        JSONObject snippetJson = transJson.getJSONObject("snippet");
                        // Snippet text is optional, and its render type is parsed only when the
                        // text itself is present.
                        if (snippetJson.has("text") && !snippetJson.isNull("text")) {
                            transaction2.snippet = snippetJson.getString("text");
                            if (snippetJson.has("text_render_type") && !snippetJson.isNull("text_render_type")) {
                                SdkUtils.parseRenderType(snippetJson.getString("text_render_type"));
                            }
                        }
                    }
                    if (transJson.has("transaction_data") && !transJson.isNull("transaction_data")) {
                        JSONObject dataJson = transJson.getJSONObject("transaction_data");
                        if (dataJson.has("binary_data_url") && !dataJson.isNull("binary_data_url")) {
                            transaction2.downloadUrl = dataJson.getString("binary_data_url");
                        }
                        if (dataJson.has("text") && !dataJson.isNull("text")) {
                            transaction2.description = dataJson.getString("text");
                        }
                        if (dataJson.has("text_render_type") && !dataJson.isNull("text_render_type")) {
                            SdkUtils.parseRenderType(dataJson.getString("text_render_type"));
                        }
                        // An entry is kept only when it has a URL or text; for example
                        // transaction_data holding only text_render_type is dropped without the
                        // warning logged for entries lacking transaction_data.
                        if (transaction2.description != null || transaction2.downloadUrl != null) {
                            transaction2.dataType = NetworkUtils.getAuthLevelFromStrings(transaction2.downloadUrl, transaction2.description);
                            operation.transactions.add(transaction2);
                        }
                    } else {
                        Logger2.warning("PCOperationsManager", "Missing transaction data in transaction at position " + i);
                    }
                }
                // For example, two transactions that both lack transaction_data each log a
                // warning, leave the list empty and end here with a null return.
                if (operation.transactions.size() == 0) {
                    throw new RuntimeException("Operation does not contain any valid transaction");
                }
                if (!sourceJson.has("app_extra") || sourceJson.isNull("app_extra")) {
                    return operation;
                }
                // The app_extra value is discarded; reading it still makes a value that cannot be
                // read as a string reject the operation.
                sourceJson.getString("app_extra");
                return operation;
            }
            throw new RuntimeException("No transactions passed in operation data");
        } catch (Exception ex) {
            Logger2.error("PCOperationsManager", "Exception caught while importing the operation", ex);
            return null;
        }
    }
}
