package payment.core;

import java.util.Arrays;
import java.util.UUID;

final public class UserImporterV2 implements UserImporter {

	/**
	 * Expects a newline-separated key of 6 to 9 lines whose first line is 201 or 202. Any other
	 * input returns null.
	 */
	@Override
	final public User importUser(String key) {
		User user = null;
		if ((key != null) && (!key.isEmpty())) {
			String systemsArray[] = key.split("\n");
			if ((systemsArray.length >= 6) && (systemsArray.length <= 9)) {
				// A three-character code that is not numeric makes Integer.valueOf throw; the
				// exception is caught below and null is returned.
				if (systemsArray[0].length() == 3) {

					User.PCUserBuilder builder = new User.PCUserBuilder();
					
					// the first line is a three digit code of the key kind:
					// 201 for plain key content, 202 for a key split into two parts
					try {
					if (Integer.valueOf(key.substring(0, 3)).compareTo(201) == 0) {
						// it is content key
						builder.keyType = 3;
						user = fillUserFields(builder, systemsArray);
						final byte[] userKey = ByteUtils.fromHex(systemsArray[4].trim().toUpperCase());
						user.setKeyContent(userKey);
					}
					if (Integer.valueOf(key.substring(0, 3)).compareTo(202) == 0) {
						// it is key pair
						builder.keyType = 2;
						user = fillUserFields(builder, systemsArray);
						final byte[] encryptedContent = ByteUtils.fromHex(systemsArray[4].trim().toUpperCase());
						// This is the same halving as the JSON importer. For example, 9 bytes give
						// parts of 4 and 5.
						byte[] keyPart1 = Arrays.copyOfRange(encryptedContent, 0, encryptedContent.length / 2);
						byte[] keyPart2 = Arrays.copyOfRange(encryptedContent,
								encryptedContent.length / 2, encryptedContent.length);
						user.keyPartOne = keyPart1;
						user.setKeyPart2(keyPart2);
					}
					} catch (RuntimeException e) {
						user = null;
					}
				}
			}
		}
		return user;
	}

	public static User fillUserFields(User.PCUserBuilder builder, String[] systemsArray) {
		for (int i = 0; i < systemsArray.length; i++) {
			switch (i) {
			case 1 : builder.systemId = systemsArray[i].trim(); break;
			case 2 : builder.userId = systemsArray[i].trim(); break;
			case 5 :
				final String expirationDate = systemsArray[i].trim();
				builder.setExpirationTimestamp(expirationDate);
				break;
			case 6 : builder.keyFlags = NetworkUtils.parseErrorCode(systemsArray[i].trim()); break;
			case 8 : builder.externalUrl = systemsArray[i].trim(); break;
			}
		}

		// A random id is made per import, so repeated imports give distinct users.
		builder.uniqueId = UUID.randomUUID().toString();

		User user = builder.build();

		return user;
	}

}
