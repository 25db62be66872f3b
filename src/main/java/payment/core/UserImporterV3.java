/*
 * Builds a User from a JSON key string. Plain fields are read through NetworkUtils helpers, and
 * optional blocks add authentication methods, sampling intervals, a credentials salt and a delay
 * flag. If key_content is present the key type is 3; otherwise it is 2, and the decoded encrypted
 * content is split into two halves. A null or empty key gives null, and any exception during the
 * import also gives null.
 */
package payment.core;

import android.util.Base64;

import java.util.Arrays;
import java.util.UUID;

import app.dispatch.AuthMethods;
import app.util.ValueMappers;
import org.json.JSONArray;
import org.json.JSONObject;

final public class UserImporterV3 implements UserImporter {

	@Override
	final public User importUser(String key) {
		User user = null;
		if ((key != null) && (!key.isEmpty())) {
			try {
				Logger2.debug("PCUserImportFromJSONv3", "Importing user from json");

				JSONObject jsonKey = new JSONObject(key);

				// pc_key_version goes to keyVersion, and keyFlags is kept for the credentials
				// check below.
				int contentVersion = NetworkUtils.getIntOrZero(jsonKey, "pc_key_version");
				int keyFlags = NetworkUtils.getIntOrZero(jsonKey, "key_flags");

				User.PCUserBuilder builder = new User.PCUserBuilder();

				builder.systemId = NetworkUtils.getStringOrNull(jsonKey, "system_id");
				builder.systemName = NetworkUtils.getStringOrNull(jsonKey, "system_name");
				builder.userName = NetworkUtils.getStringOrNull(jsonKey, "user_name");
				builder.userId = NetworkUtils.getStringOrNull(jsonKey, "user_id");
				builder.externalUrl = NetworkUtils.getStringOrNull(jsonKey, "pc_external_url");
				builder.keyVersion = contentVersion;
				builder.keyIndex = NetworkUtils.getIntOrZero(jsonKey, "key_index");
				builder.apiVersion = NetworkUtils.getIntOrZero(jsonKey, "pc_api_version");
				builder.keyFlags = keyFlags;
				builder.setExpirationTimestamp(NetworkUtils.getStringOrNull(jsonKey, "expiration_timestamp"));

				if (jsonKey.has("ext_auth_available_methods") && !jsonKey.isNull("ext_auth_available_methods")) {
					JSONArray jsonArray = jsonKey.getJSONArray("ext_auth_available_methods");
					// The array keeps the JSON length. A name that matches no method of
					// AuthMethods.getMethodsForType(2), compared case-insensitively through
					// ValueMappers.authTypeName, leaves 0 in its slot instead of being dropped;
					// for example, two names where only the first matches give an array of length
					// 2 with a 0 in the second slot.
					int[] methods = new int[jsonArray.length()];
					for (int i = 0; i < jsonArray.length(); i++) {
						final String methodName = jsonArray.getString(i);
						int methodCode = 0;
						for (int method : AuthMethods.getMethodsForType(2)) {
							if (ValueMappers.authTypeName(method).equalsIgnoreCase(methodName)) {
								methodCode = method;
								break;
							}
						}
						if (methodCode != 0)
							methods[i] = methodCode;
					}
					builder.availableAuthMethods = methods;
				}

				if (jsonKey.has("system_settings") && !jsonKey.isNull("system_settings")) {
					JSONObject jsonSettings = jsonKey.getJSONObject("system_settings");

					// A value that getInt cannot read as a number throws and fails the whole
					// import. Values of zero or below leave the builder's default in place.
					if (jsonSettings.has("auth_code_time_sampling_interval")) {
						final int authCodeTimeSamplingInterval = jsonSettings.getInt("auth_code_time_sampling_interval");
						if (authCodeTimeSamplingInterval > 0) builder.authCodeSamplingInterval = authCodeTimeSamplingInterval;
					}
					if (jsonSettings.has("confirm_code_time_sampling_interval")) {
						final int confirmCodeTimeSamplingInterval = jsonSettings.getInt("confirm_code_time_sampling_interval");
						if (confirmCodeTimeSamplingInterval > 0) builder.confirmCodeSamplingInterval = confirmCodeTimeSamplingInterval;
					}

				}

				// Bit 0x10000 of key_flags decides whether the salt is read at all; key_flags
				// 65537 reads it, while 1 ignores a salt even if one is present.
				final boolean protectCredentials = (keyFlags & 0x10000) != 0;

				if (protectCredentials && jsonKey.has("credentials_salt") && !jsonKey.isNull("credentials_salt")) {
					// This inner catch also returns null, but logs a message specific to the salt.
					try {
						builder.credentialsSalt = jsonKey.getString("credentials_salt");
					} catch (Exception e) {
						Logger2.error("PCUserImportFromJSONv3", "Failed to parse credentials salt", e);
						return null;
					}
				}

				// A value that getBoolean cannot read as a boolean throws and fails the import.
				if (jsonKey.has("is_delayed") && !jsonKey.isNull("is_delayed")) {
					final boolean isDelayed = jsonKey.getBoolean("is_delayed");
					builder.isDelayed = isDelayed;
				}

				// A new random uniqueId is made on each call, so importing the same key twice
				// gives two different ids.
				builder.uniqueId = UUID.randomUUID().toString();

				if (jsonKey.has("key_content")) {
					builder.keyType = 3;
					user = builder.build();

					final String keyBase64 = NetworkUtils.getStringOrNull(jsonKey, "key_content").trim();

					// The key content is set on the built user, while the key parts of type 2 go
					// into the builder before build.
					user.setKeyContent(Base64.decode(keyBase64, Base64.NO_WRAP));
				} else {
					builder.keyType = 2;
					final String encryptedContentBase64 = NetworkUtils.getStringOrNull(jsonKey, "encrypted_key_content");
					final byte[] encryptedContent = Base64.decode(encryptedContentBase64, Base64.NO_WRAP);
					// An odd length puts the extra byte in the second half; for example, 33
					// decoded bytes give parts of 16 and 17.
					byte[] keyPart1 = Arrays.copyOfRange(encryptedContent, 0, encryptedContent.length / 2);
					byte[] keyPart2 = Arrays.copyOfRange(encryptedContent, encryptedContent.length / 2, encryptedContent.length);

					builder.keyPart1 = keyPart1;
					builder.keyPart2 = keyPart2;

					user = builder.build();
				}

			} catch (Exception e) {
				// Failures from JSON parsing, from Base64 decoding of bad input and from the
				// builder all end here as a null user.
				Logger2.error("PCUserImportFromJSONv3", "Failed to import PCUser", e);
				return null;
			}
		}
		return user;
	}

}
