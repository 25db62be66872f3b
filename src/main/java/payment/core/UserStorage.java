/*
 * Reads and writes users as a JSON array kept under the PCSDKKeysListV5 key in the SDK's
 * SharedPreferences file. getAllUsers parses the whole array and imports each entry through
 * JsonUserImporter. getUserById scans the array for a matching _id, and userToJson turns a User
 * into the object form stored there. The read methods log failures instead of throwing, giving an
 * empty or partial list or null.
 */
package payment.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserStorage {
    public UserStorage(Context context) {
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        this.prefs = context.getSharedPreferences(SdkInitializer.prefsName, 0);
    }
    public final SharedPreferences prefs;

    /**
     * Returns all users from storage
     *
     * @return {@code ArrayList<User>} from storage; if errors occurred, the {@code ArrayList} may be
     * empty
     */
    public final ArrayList getAllUsers() {
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArray;
        int i;
        // A missing key reads as an empty array, so with nothing stored the result is an empty
        // list.
        String stored = this.prefs.getString("PCSDKKeysListV5", "[]");
        Log2.v("PCSharedPCStorage", "Json from storage loaded");
        try {
            jSONArray = new JSONArray(stored);
            for (i = 0; i < jSONArray.length(); i++) {
                String jSONObject = jSONArray.getJSONObject(i).toString();
                Log2.v("PCSharedPCStorage", "User will be imported from json");
                User user = new JsonUserImporter().importUser(jSONObject);
                Log2.v("PCSharedPCStorage", "Imported user: " + user);
                // Entries the importer returns as null are skipped. An exception stops the loop
                // but keeps the users already added, so the list can be partial.
                if (user != null) {
                    arrayList.add(user);
                }
            }
        } catch (Exception e) {
            Log2.e("PCSharedPCStorage", "Caught exception while trying to extract all users from storage", (Throwable) e);
        }
        return arrayList;
    }

    /**
     * Returns {@code PCUser} from storage that matches {@code id}.
     *
     * @param id - id of user in storage.
     * @return {@code PCUser} corresponding to the provided id. {@code null} if no such user exists.
     */
    public final User getUserById(String id) {
        JSONArray jSONArray;
        User user;
        try {
            jSONArray = new JSONArray(this.prefs.getString("PCSDKKeysListV5", "[]"));
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // getString throws when an entry has no _id, which ends the whole search with null
                // instead of checking later entries. If ids repeat, the first match wins.
                if (jSONObject.getString("_id").equals(id)) {
                    user = new JsonUserImporter().importUser(jSONObject.toString());
                    return user;
                }
            }
            Log2.w("PCSharedPCStorage", "Cannot find user with storage id " + id);
            return null;
        } catch (Exception e) {
            Log2.e("PCSharedPCStorage", "Caught exception while trying to read user from storage", (Throwable)e);
            return null;
        }
    }

    /**
     * Builds the stored form of a user. An exception is logged and the partly filled object is
     * returned, so every key after the failing step is missing.
     */
    public static JSONObject userToJson(User user) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("_id", user.storageId);
            jSONObject.put("key_name", user.keyName);
            jSONObject.put("suggested_user_name", user.suggestedUserName);
            jSONObject.put("user_id", user.userId);
            jSONObject.put("key_id_system", user.systemId);
            jSONObject.put("key_name_system", user.keyNameSystem);
            jSONObject.put("key_keys_flag", user.keysFlag);
            jSONObject.put("key_fingerprint_set", user.fingerprintSet ? 1 : 0);
            jSONObject.put("key_url_is", user.login);
            // The date is stored as millisecond text, not a number. A null date throws here, which
            // leaves all later fields out.
            jSONObject.put("date", String.valueOf(user.date.getTime()));
            jSONObject.put("encryptingAlgorithm", user.encryptingAlgorithm);
            jSONObject.put("key_devicetoken", user.deviceToken);
            jSONObject.put("key_uuid", user.uuid);
            jSONObject.put("key_hmac", ByteUtils.toHex(user.hmac));
            jSONObject.put("key_kauth", ByteUtils.toHex(user.kauth));
            jSONObject.put("key_checksum_key_value", user.checksumKeyValue);
            jSONObject.put("key_checksum_private_key", user.checksumPrivateKey);
            jSONObject.put("key_checksum_private_autosign_key", user.checksumPrivateAutosignKey);
            jSONObject.put("ecdsa_key_pair_alias", user.ecdsaKeyPairAlias);
            jSONObject.put("ecdsa_autosign_key_pair_alias", user.ecdsaAutosignKeyPairAlias);
            // A key held under a keystore alias is not written as hex. JSONObject.put with a null
            // value removes the mapping, so public_key is simply absent.
            if (user.ecdsaKeyPairAlias == null) {
                jSONObject.put("public_key", ByteUtils.toHex(user.publicKey));
            } else {
                jSONObject.put("public_key", null);
            }
            if (user.ecdsaAutosignKeyPairAlias == null) {
                jSONObject.put("public_autosign_key", ByteUtils.toHex(user.publicAutosignKey));
            } else {
                jSONObject.put("public_autosign_key", null);
            }
            // Serialising has a side effect: a user without an external alias gets a random UUID
            // here, and it stays on the User object.
            if (user.externalAlias == null) {
                user.externalAlias = UUID.randomUUID().toString();
            }
            jSONObject.put("key_external_alias", user.externalAlias);
            jSONObject.put("private_key", ByteUtils.toHex(user.privateKey));
            jSONObject.put("private_autosign_key", ByteUtils.toHex(user.privateAutosignKey));
            jSONObject.put("key_version", user.keyVersion);
            jSONObject.put("key_index", user.keyIndex);
            jSONObject.put("api_version", user.apiVersion);
            jSONObject.put("was_auth_encrypted", user.wasAuthEncrypted);
            Scoring.ScoringSettings scoringSettings = user.scoring;
            // Missing scoring settings are written as an empty string rather than left out.
            jSONObject.put("key_gib", scoringSettings == null ? "" : scoringSettings.toJson());
            jSONObject.put("key_auth_code_expiration_interval", user.getCodeExpirationInterval(User.CodeType.PC_CODE_TYPE_AUTH));
            jSONObject.put("key_confirm_code_expiration_interval", user.getCodeExpirationInterval(User.CodeType.PC_CODE_TYPE_SIGN));
            // The methods array is written only when it is non-empty, each entry as its name from
            // ValueMappers.authTypeName.
            if (!(user.extAuthAvailableMethods == null || user.extAuthAvailableMethods.length == 0)) {
                JSONArray jSONArray = new JSONArray();
                for (int authType : user.extAuthAvailableMethods) {
                    jSONArray.put(app.util.ValueMappers.authTypeName(authType));
                }
                jSONObject.put("ext_auth_available_methods", jSONArray);
            }
            // Written only when set, so users that never received a salt have no
            // key_credentials_salt entry.
            if (user.credentialsSalt != null) {
                jSONObject.put("key_credentials_salt", user.credentialsSalt);
            }
            jSONObject.put("is_delayed", user.delayed);
        } catch (Exception e) {
            Log2.e("PCSharedPCStorage", "Caught exception while constructing JSON for PCUser", (Throwable) e);
        }
        return jSONObject;
    }
}
