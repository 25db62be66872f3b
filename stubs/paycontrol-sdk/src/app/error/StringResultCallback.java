// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

public interface StringResultCallback extends TaskCallback {
    default void success(String data) {
    }
}
