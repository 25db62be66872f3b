package payment.core;

/**
 * Keeps the most recently created instance in the {@link #instance} static field.
 */
public final class AppInstance {

	// hold singleton of itself
	public static AppInstance instance;

	/**
	 * Each construction replaces the static instance, so only the latest object is reachable
	 * through it.
	 */
	public AppInstance() {
		// singleton instance
		instance = this;
		
	}

}
