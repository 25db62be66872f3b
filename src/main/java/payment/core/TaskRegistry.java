/*
 * Shared raw list of task entries, read and changed while locking TaskRegistry.class.
 */
package payment.core;

import java.util.ArrayList;

final public class TaskRegistry {
	public final static ArrayList tasks = new ArrayList();
}
