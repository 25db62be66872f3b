/*
 * Serializable holder that pairs a public string value with an alias.
 */
package payment.core;

import java.io.Serializable;

public final class KeyHolder implements Serializable {
	public String value, alias = null;

	public KeyHolder() {
	}

	public KeyHolder(String value, String alias, long nowMillis) {
		this.value = value;
		this.alias = alias;
	}
}
