/*
 * Contract for turning a stored JSON string into a User.
 */
package payment.core;

public interface UserImporter {
    User importUser(String json);
}
