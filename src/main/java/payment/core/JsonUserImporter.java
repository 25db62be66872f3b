/*
 * Rebuilds a User from a stored JSON string by reading each field into a User.PCUserBuilder and
 * calling build once at the end. Strings, ints and hex-encoded byte fields go through the
 * NetworkUtils and ByteUtils helpers, while a few fields get local fallbacks for missing, null or
 * malformed values. Null or empty input gives a null result, and so does any exception that
 * escapes the steps, after it is logged.
 */
package payment.core;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dispatch.AuthMethods;
import app.util.ValueMappers;

/**
 * Keeps no fields, so every call works only on its own locals.
 */
public final class JsonUserImporter implements UserImporter {
    @Override
    public final User importUser(String json) {
        // Holds key_keys_flag, or -1 when that field is absent, null or not readable as an int;
        // the value is checked again near the end to decide whether flags must be rebuilt.
        int keyFlagsFromPendingRequests;

        Logger2.info("PCUserImportFromStorage", "Importing user from storage");

        // The start message is logged even for null or empty input, which returns here without
        // reaching the parser.
        if (json == null || json.isEmpty()) {
            return null;
        }

        try {
            JSONObject userJson = new JSONObject(json);
            User.PCUserBuilder user = new User.PCUserBuilder();
            // -1 marks data stored without the flags field
            try {
                if (userJson.has("key_keys_flag") && !userJson.isNull("key_keys_flag")) {
                    keyFlagsFromPendingRequests = userJson.getInt("key_keys_flag");
                } else {
                    keyFlagsFromPendingRequests = -1;
                }
            } catch (Exception ll) {
                keyFlagsFromPendingRequests = -1;
            }

            user.sourceType = 3;
            user.id = NetworkUtils.getStringOrNull(userJson, "_id");
            user.setDate(NetworkUtils.getStringOrNull(userJson, "date"));

            user.keyVersion = NetworkUtils.getIntOrZero(userJson, "key_version");
            user.keyIndex = NetworkUtils.getIntOrZero(userJson, "key_index");

            user.userId = NetworkUtils.getStringOrNull(userJson, "user_id");
            user.keyName = NetworkUtils.getStringOrNull(userJson, "key_name");
            user.suggestedUserName = NetworkUtils.getStringOrNull(userJson, "suggested_user_name");

            user.systemId = NetworkUtils.getStringOrNull(userJson, "key_id_system");
            user.systemKeyName = NetworkUtils.getStringOrNull(userJson, "key_name_system");

            // Only the exact value 1 counts as set; 0, 2 or any other number gives false.
            user.fingerprintSet = NetworkUtils.getIntOrZero(userJson, "key_fingerprint_set") == 1;

            // May be replaced further down when the value is -1, so the final flags depend on that
            // later step.
            user.flags = keyFlagsFromPendingRequests;

            user.interactionUrl = NetworkUtils.getStringOrNull(userJson, "key_url_is");
            user.encryptingAlgorithm = NetworkUtils.getStringOrNull(userJson, "encryptingAlgorithm");
            user.deviceToken = NetworkUtils.getStringOrNull(userJson, "key_devicetoken");
            user.uuid = NetworkUtils.getStringOrNull(userJson, "key_uuid");
            user.externalAlias = NetworkUtils.getStringOrNull(userJson, "key_external_alias");

            user.publicKey = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "public_key"));
            user.publicAutosignKey = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "public_autosign_key"));
            user.ecdsaKeyPairAlias = NetworkUtils.getStringOrNull(userJson, "ecdsa_key_pair_alias");
            user.ecdsaAutosignKeyPairAlias = NetworkUtils.getStringOrNull(userJson, "ecdsa_autosign_key_pair_alias");

            user.checksumKeyValue = NetworkUtils.getStringOrNull(userJson, "key_checksum_key_value");
            user.checksumPrivateKey = NetworkUtils.getStringOrNull(userJson, "key_checksum_private_key");
            user.checksumPrivateAutosignKey = NetworkUtils.getStringOrNull(userJson, "key_checksum_private_autosign_key");

            // The field is optional; when it is absent or null, authMethods keeps whatever the
            // builder starts with.
            if (userJson.has("ext_auth_available_methods") && !userJson.isNull("ext_auth_available_methods")) {
                JSONArray availableMethodsStringArray = userJson.getJSONArray("ext_auth_available_methods");
                // One slot per JSON entry, in the same order, so slots for unmatched names stay 0
                // instead of being removed; two entries where only the first matches give
                // [thatMethod, 0].
                int[] types = new int[availableMethodsStringArray.length()];
                for (int i = 0; i < availableMethodsStringArray.length(); ++i) {
                    // getString throws for an entry that is not a string, and that exception
                    // reaches the outer catch, so the whole import returns null.
                    String typeStr = availableMethodsStringArray.getString(i);
                    int typeUInt = 0;
                    // Names are compared case-insensitively with those of the methods from
                    // listAvailableMethods(2); the break makes the first match win.
                    for (int m : AuthMethods.listAvailableMethods(2)) {
                        int method = m;
                        if (ValueMappers.authTypeName(method).equalsIgnoreCase(typeStr)) {
                            typeUInt = method;
                            break;
                        }
                    }
                    if (typeUInt != 0) {
                        types[i] = typeUInt;
                    }
                }
                user.authMethods = types;
            }

            user.hmac = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "key_hmac"));
            user.kauth = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "key_kauth"));
            boolean wasAuthEncrypted;
            try {
                // A missing or null value, or one getBoolean cannot read, leaves the flag false
                // instead of aborting the import.
                wasAuthEncrypted = userJson.has("was_auth_encrypted") && !userJson.isNull("was_auth_encrypted") ? userJson.getBoolean("was_auth_encrypted") : false;
            } catch (Exception ll) {
                wasAuthEncrypted = false;
            }
            user.wasAuthEncrypted = wasAuthEncrypted;

            user.privateKey = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "private_key"));
            user.privateAutosignKey = ByteUtils.fromHex(NetworkUtils.getStringOrNull(userJson, "private_autosign_key"));

            // key_gib holds a nested JSON object stored as a string, so it is parsed separately
            // here.
            String scoringSettingsStr = NetworkUtils.getStringOrNull(userJson, "key_gib");
            Scoring.ScoringSettings scoringSettings = null;
            if (scoringSettingsStr != null && !scoringSettingsStr.isEmpty()) {
                scoringSettings = new Scoring.ScoringSettings();
                try {
                    JSONObject awpJson = new JSONObject(scoringSettingsStr);
                    scoringSettings.logUrl = NetworkUtils.getStringOrNull(awpJson, "log_url");
                    scoringSettings.targetUrl = NetworkUtils.getStringOrNull(awpJson, "target_url");
                    scoringSettings.customerId = NetworkUtils.getStringOrNull(awpJson, "customer_id");
                } catch (Exception ll) {
                    scoringSettings = null;
                } 
            } 
            user.scoringSettings = scoringSettings;

            int authCodeExpirationIntervalFromPendingRequest = NetworkUtils.getIntOrZero(userJson, "key_auth_code_expiration_interval");
            // Only a positive value overrides the builder's interval; 0 or below leaves it
            // untouched.
            if (authCodeExpirationIntervalFromPendingRequest > 0) {
                user.authCodeExpirationInterval = authCodeExpirationIntervalFromPendingRequest;
            }

            int confirmCodeExpirationIntervalFromPendingRequest = NetworkUtils.getIntOrZero(userJson, "key_confirm_code_expiration_interval");
            if (confirmCodeExpirationIntervalFromPendingRequest > 0) {
                user.confirmCodeExpirationInterval = confirmCodeExpirationIntervalFromPendingRequest;
            }

            // No stored flags: derive them from the legacy fingerprint value
            if (keyFlagsFromPendingRequests == -1) {
                boolean legacyFingerprint = NetworkUtils.getIntOrZero(userJson, "key_fingerprint") == 1;
                user.flags = 0;
                user.flags |= legacyFingerprint ? 1 : 0;
                user.flags &= ~0x80;
                user.flags &= ~0x100;
            }

            user.state = 0;

            user.credentialsSalt = NetworkUtils.getStringOrNull(userJson, "key_credentials_salt");

            boolean isDelayedFromPendingRequests;
            try {
                // Same fallback as for was_auth_encrypted: a missing, null or unreadable value
                // means false.
                isDelayedFromPendingRequests =  userJson.has("is_delayed") && !userJson.isNull("is_delayed")
                        ? userJson.getBoolean("is_delayed")
                        : false;
            } catch (Exception ll) {
                isDelayedFromPendingRequests = false;
            }
            user.isDelayed = isDelayedFromPendingRequests;
            // build runs once, after every field has been set, so anything assigned to the builder
            // after this line would not reach the returned User.
            User usr = user.build();
            // The concatenation uses the User's toString, so whatever it prints goes into the log.
            Logger2.info("PCUserImportFromStorage", "User " + usr + " built successfully");
            return usr;

        } catch (Exception e) {
            Logger2.error("PCUserImportFromStorage", "Caught exception while importing PCUser from storage", e);
            return null;
        }
    }
}
