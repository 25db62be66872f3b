// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package processing;

import app.error.TransactionResultCallback;

// What the app hands to ResultAdapter when it signs transactions.
public interface ProcessingCallback extends TransactionResultCallback {
}
