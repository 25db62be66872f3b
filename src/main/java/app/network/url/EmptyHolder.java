/*
 * Declares a final class with no fields, methods or behavior.
 */
package app.network.url;

public final class EmptyHolder {
}
