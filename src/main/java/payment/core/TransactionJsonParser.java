/*
 * Builds a Transaction2 from a JSON response, starting from the object NetworkUtils.getNestedJson
 * returns for the keys answer and transaction_data. If that object holds its own transaction_data,
 * fields are read from the inner object; otherwise they come from the outer one under partly
 * different keys, text instead of transaction_text and binary_data_url instead of binary_data.
 * Each key is read only when present and not JSON null, and dataType is computed last from the
 * download URL and description. Any exception during parsing is logged and gives null.
 */
package payment.core;

import android.util.Base64;

import app.network.api.SdkUtils;

import org.json.JSONObject;

public final class TransactionJsonParser implements TransactionParser2 {
    @Override
    public final Transaction2 parse(String input) {
        // Null or empty input returns null without logging.
        if (input == null || input.isEmpty()) {
            return null;
        }
        try {
            Transaction2 transaction2 = new Transaction2();

            JSONObject jsonObject = NetworkUtils.getNestedJson(
                    input, "answer", "transaction_data");
            Logger2.debug("PCTransactionImportFromAPIv3Answer",
                          "getTransactionData::result = " + jsonObject);

            // confirm_code_length is first read at the outer level; a value in the inner object
            // below overrides it.
            if (jsonObject.has("confirm_code_length") &&
                 !jsonObject.isNull("confirm_code_length")) {
                transaction2.kind = NetworkUtils.parseErrorCode(
                        jsonObject.getString("confirm_code_length"));
            }

            if (jsonObject.has("transaction_data") &&
                    !jsonObject.isNull("transaction_data")) {

                // From here jsonObject is the inner object, so no further outer fields are read.
                jsonObject = jsonObject.getJSONObject("transaction_data");

                Logger2.debug("PCTransactionImportFromAPIv3Answer",
                              "getTransactionData::transaction:: = " + transaction2);

                if (jsonObject.has("confirm_code_length") &&
                        !jsonObject.isNull("confirm_code_length")) {
                    transaction2.kind = NetworkUtils.parseErrorCode(
                            jsonObject.getString("confirm_code_length"));
                }

                if (jsonObject.has("extended_check") &&
                        !jsonObject.isNull("extended_check")) {
                    Boolean.parseBoolean(
                            jsonObject.getString("extended_check"));
                }

                if (jsonObject.has("autosign_enabled") &&
                        !jsonObject.isNull("autosign_enabled")) {
                    Boolean.parseBoolean(
                            jsonObject.getString("autosign_enabled"));
                }

                if (jsonObject.has("transaction_text") &&
                        !jsonObject.isNull("transaction_text")) {
                    transaction2.description = jsonObject.getString("transaction_text");

                    if (jsonObject.has("text_render_type") &&
                            !jsonObject.isNull("text_render_type")) {
                        // Here an unrecognized render type is only logged, so the description
                        // already set is kept.
                        try {
                            SdkUtils.parseRenderType(
                                    jsonObject.getString("text_render_type"));
                        } catch (Exception e) {
                            Logger2.error("PCTransactionImportFromAPIv3Answer",
                                          "Unknown render type of transaction text", e);
                        }
                    }
                }

                if (jsonObject.has("snippet_text") &&
                        !jsonObject.isNull("snippet_text")) {
                    transaction2.snippet = jsonObject.getString("snippet_text");

                    if (jsonObject.has("snippet_render_type") &&
                            !jsonObject.isNull("snippet_render_type")) {
                        try {
                            SdkUtils.parseRenderType(
                                    jsonObject.getString("snippet_render_type"));
                        } catch (Exception e2) {
                            Logger2.error("PCTransactionImportFromAPIv3Answer",
                                          "Unknown render type of snippet", e2);
                        }
                    }
                }

                if (jsonObject.has("binary_data") &&
                        !jsonObject.isNull("binary_data")) {
                    String binaryData = jsonObject.getString("binary_data");
                    // Empty binary_data is skipped; any other value is Base64-decoded and passed
                    // to appendBinaryData.
                    if (!binaryData.isEmpty()) {
                        transaction2.appendBinaryData(Base64.decode(binaryData, Base64.DEFAULT));
                    }
                }

                if (jsonObject.has("type") &&
                        !jsonObject.isNull("type")) {
                    // An exception from TransactionTypes.valueOf is not caught here, so it ends
                    // the parse with null; the other branch sets type 1 instead.
                    transaction2.type = TransactionTypes.valueOf(jsonObject.getString("type"));
                }

                if (jsonObject.has("cms_authenticated_attributes") &&
                        !jsonObject.isNull("cms_authenticated_attributes")) {
                    // Assigned directly to binaryData after the binary_data step, replacing
                    // whatever that field held.
                    transaction2.binaryData =
                            Base64.decode(jsonObject.getString("cms_authenticated_attributes"),
                                          Base64.DEFAULT);
                }

                if (jsonObject.has("app_extra") &&
                        !jsonObject.isNull("app_extra")) {
                    jsonObject.getString("app_extra");
                }
            } else {
                // Without an inner object the description comes from text, and binary content is
                // referred to by binary_data_url instead of being embedded.
                if (jsonObject.has("text") &&
                        !jsonObject.isNull("text")) {
                    transaction2.description = jsonObject.getString("text");

                    if (jsonObject.has("text_render_type") &&
                            !jsonObject.isNull("text_render_type")) {
                        // This call has no try of its own, so an invalid render type ends the
                        // whole parse with null.
                        SdkUtils.parseRenderType(
                                jsonObject.getString("text_render_type"));
                    }
                }

                if (jsonObject.has("snippet_text") &&
                        !jsonObject.isNull("snippet_text")) {
                    transaction2.snippet = jsonObject.getString("snippet_text");

                    if (jsonObject.has("snippet_render_type") &&
                            !jsonObject.isNull("snippet_render_type")) {
                        SdkUtils.parseRenderType(jsonObject.getString("snippet_render_type"));
                    }
                }

                if (jsonObject.has("binary_data_url") &&
                        !jsonObject.isNull("binary_data_url")) {
                    transaction2.downloadUrl = jsonObject.getString("binary_data_url");
                }

                if (jsonObject.has("extended_check") &&
                        !jsonObject.isNull("extended_check")) {
                    Boolean.parseBoolean(
                            jsonObject.getString("extended_check"));
                }

                if (jsonObject.has("autosign_enabled") &&
                        !jsonObject.isNull("autosign_enabled")) {
                    Boolean.parseBoolean(
                            jsonObject.getString("autosign_enabled"));
                }

                if (jsonObject.has("type") &&
                        !jsonObject.isNull("type")) {
                    try {
                        transaction2.type = TransactionTypes.valueOf(
                                jsonObject.getString("type"));
                    } catch (Exception e) {
                        // Falls back to type 1 and continues with the remaining fields.
                        transaction2.type = 1;
                        if (Logger2.enabled) {
                            Logger2.logger.w("PCTransactionImportFromAPIv3Answer",
                                             "Unknown transaction type", e);
                        }
                    }
                }

                if (jsonObject.has("cms_authenticated_attributes") &&
                        !jsonObject.isNull("cms_authenticated_attributes")) {
                    transaction2.binaryData =
                            Base64.decode(jsonObject.getString("cms_authenticated_attributes"),
                                          Base64.DEFAULT);
                }

                if (jsonObject.has("app_extra") &&
                        !jsonObject.isNull("app_extra")) {
                    jsonObject.getString("app_extra");
                }
            }

            // Runs after both branches; downloadUrl is set only in the else branch, so for
            // inner-object responses it is whatever a new Transaction2 holds.
            transaction2.dataType = NetworkUtils.getAuthLevelFromStrings(transaction2.downloadUrl,
                                                                         transaction2.description);
            return transaction2;
        } catch (Exception e) {
            // Reached by any failure above, including a null object from getNestedJson or invalid
            // Base64, and the caller receives null.
            Logger2.error("PCTransactionImportFromAPIv3Answer",
                          "Caught exception while parsing transaction", e);
            return null;
        }
    }

}
