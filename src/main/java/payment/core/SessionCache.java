/*
 * Static maps of PaddedCipherData: session keys under a long token and passwords under a key salt.
 * Session entries leave only when a caller runs evictExpired, and passwords are never removed
 * here. Neither map is synchronized, so all callers share one unguarded state.
 */
package payment.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final public class SessionCache {

	public static HashMap<Long, PaddedCipherData> cache = new HashMap<>();

	public static HashMap<Long, PaddedCipherData> getCache() {
		// The field is public and not final, so it can be set to null; getCache then recreates it
		// empty.
		if (cache == null) cache = new HashMap<>();
		return cache;
	}

	// drops entries stored 15 seconds or more before the given time
	public static void evictExpired(long now) {
		try {
			Set<Long> keys = getCache().keySet();
			// Expired keys are collected first and removed afterwards, because removing from the
			// map while iterating its keySet would throw ConcurrentModificationException. For
			// example, with now 20000 an entry stamped 5000 differs by 15000 and is evicted, while
			// one stamped 5001 stays.
			ArrayList<Long> expired = new ArrayList<Long>();
			for (Long key : keys) {
				PaddedCipherData entry = getCache().get(key);
				if (entry != null) {
					boolean actual = now - entry.timestamp < 15000;
					if (!actual) {
						expired.add(key);
					}
				}
			}

			Iterator<Long> iterator = expired.iterator();
			while (iterator.hasNext()) {
				long key = iterator.next();
				getCache().remove(key);
			}
		} catch (Exception exp) {
			// An exception while collecting keys means nothing is removed; it is logged and not
			// rethrown.
			Logger2.error("HandleHelper", "Caught exception while checking keys", exp);
		}
	}

	// The password of an unlocked key, kept like the session keys (encrypted with the hardware key)
	// under the key's salt.
	public static HashMap<String, PaddedCipherData> passwords = new HashMap<>();

	public static void putPassword(String salt, String password) {
		// getBytes here and new String in getPassword both use the platform default charset, so a
		// round trip matches on one device. A repeated salt replaces the earlier password.
		passwords.put(salt, new PaddedCipherData(password.getBytes()));
	}

	public static String getPassword(String salt) {
		PaddedCipherData data = passwords.get(salt);
		// An unknown salt, or data that decodes to null, gives null.
		byte[] password = data == null ? null : data.decode();
		return password == null ? null : new String(password);
	}

	public static void putSessionKey(long sessionToken, byte[] sessionKey) {
		getCache().put(sessionToken, new PaddedCipherData(sessionKey));
	}

	public static byte[] getSessionKey(long kek) {
		byte[] sessionKey = null;
		// A token never stored, or already evicted, gives null.
		if (getCache().containsKey(kek)) {
			PaddedCipherData pcd = getCache().get(kek);
			sessionKey = pcd.decode();
		}

		return sessionKey;
	}

}
