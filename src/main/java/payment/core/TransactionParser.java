/*
 * Builds a Transaction2 from a server message whose JSON is extracted by
 * NetworkUtils.getNestedJson, copying only keys that are present and non-null. Some keys land in
 * fields with other names, such as system_id in amount and user_id in currency, the same two
 * fields ConfirmationProcessor later fills from config when empty. A null or empty message, or any
 * exception while parsing, yields null; exceptions are logged.
 */
package payment.core;

import app.network.api.SdkUtils;
import org.json.JSONObject;

public final class TransactionParser implements TransactionParser2 {
    /**
     * The tag is taken from TransactionJsonParser's simple name, so this parser logs under that
     * name.
     */
    public static final String TAG = TransactionJsonParser.class.getSimpleName();

    @Override
    public final Transaction2 parse(String message) {
        if (message == null || message.isEmpty()) {
            return null;
        }
        try {
            Transaction2 transaction = new Transaction2();
            JSONObject json = NetworkUtils.getNestedJson(message);
            Logger2.debug(TAG, "getTransactionData::result = " + json);
            // confirm_code_length is converted through NetworkUtils.parseErrorCode and stored as
            // transaction.kind.
            if (json.has("confirm_code_length") && !json.isNull("confirm_code_length")) {
                transaction.kind = NetworkUtils.parseErrorCode(json.getString("confirm_code_length"));
            }
            if (json.has("confirm_type") && !json.isNull("confirm_type")) {
                json.getString("confirm_type").equalsIgnoreCase("PUSH");
            }
            if (json.has("confirm_code_length") && !json.isNull("confirm_code_length")) {
                transaction.kind = NetworkUtils.parseErrorCode(json.getString("confirm_code_length"));
            }
            if (json.has("extended_check") && !json.isNull("extended_check")) {
                Boolean.parseBoolean(json.getString("extended_check"));
            }
            if (json.has("autosign_enabled") && !json.isNull("autosign_enabled")) {
                Boolean.parseBoolean(json.getString("autosign_enabled"));
            }
            // A failing render-type parse is only logged; parsing goes on and the text stays set.
            if (json.has("text") && !json.isNull("text")) {
                transaction.description = json.getString("text");
                if (json.has("text_render_type") && !json.isNull("text_render_type")) {
                    try {
                        SdkUtils.parseRenderType(json.getString("text_render_type"));
                    } catch (Exception e) {
                        Logger2.exception(TAG, "Unknown render type of transaction text", e);
                    }
                }
            }
            // Stored in snippet, which TransactionDataProvider later reads back as bytes to build
            // the tag 35 TLV.
            if (json.has("snippet_text") && !json.isNull("snippet_text")) {
                transaction.snippet = json.getString("snippet_text");
                if (json.has("snippet_render_type") && !json.isNull("snippet_render_type")) {
                    try {
                        SdkUtils.parseRenderType(json.getString("snippet_render_type"));
                    } catch (Exception e2) {
                        Logger2.exception(TAG, "Unknown render type of snippet", e2);
                    }
                }
            }
            if (json.has("paycontrol_transaction_version") && !json.isNull("paycontrol_transaction_version")) {
                json.getString("paycontrol_transaction_version");
            }
            if (json.has("pc_transaction_version") && !json.isNull("pc_transaction_version")) {
                json.getString("pc_transaction_version");
            }
            // system_id fills amount and user_id fills currency; a missing key leaves the field
            // for ConfirmationProcessor to default.
            if (json.has("system_id") && !json.isNull("system_id")) {
                transaction.amount = json.getString("system_id");
            }
            if (json.has("user_id") && !json.isNull("user_id")) {
                transaction.currency = json.getString("user_id");
            }
            if (json.has("transaction_id") && !json.isNull("transaction_id")) {
                transaction.id = json.getString("transaction_id");
            }
            if (json.has("app_extra") && !json.isNull("app_extra")) {
                json.getString("app_extra");
            }
            // dataType is derived last from binaryFile and description; binaryFile is not assigned
            // in this method, so the result rests on its starting value and on the text.
            transaction.dataType = NetworkUtils.getAuthLevelFromFile(transaction.binaryFile, transaction.description);
            return transaction;
        } catch (Exception exception) {
            Logger2.exception(TAG, "Caught exception while parsing transaction", exception);
        }
        return null;
    }
}
