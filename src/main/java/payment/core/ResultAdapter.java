/*
 * Converts transaction results for a TransactionResultCallback. A missing error means success, a
 * PCError goes in the first slot and a PCNetError in the second, and any other error type is
 * replaced by PCError 37.
 */
package payment.core;

import app.error.BaseErrorCode;
import app.error.PCError;
import app.error.PCNetError;
import app.error.TransactionListener;
import app.error.TransactionResultCallback;

final public class ResultAdapter implements TransactionListener {

	public final TransactionResultCallback callback;

	public ResultAdapter(final TransactionResultCallback callback) {
		this.callback = callback;
	}

	@Override
	final public void onResult(PendingTransaction transaction) {
		// Results for one transaction also pass that transaction's key as the third argument.
		BaseErrorCode error = transaction.error;
		if (error == null) {
			callback.success();
		} else {
			if (error instanceof PCError) {
				PCError pcError = (PCError) error;
				callback.error(pcError, null, transaction.key);
			} else if (error instanceof PCNetError) {
				PCNetError netError = (PCNetError) error;
				callback.error(null, netError, transaction.key);
			} else callback.error(new PCError(37), null, transaction.key);
		}
	}

	@Override
	final public void error(BaseErrorCode cause) {
		// General failures pass no key. Here a PCNetError is not kept but becomes PCError 37,
		// unlike in onResult.
		if (cause instanceof PCError) {
			PCError error = (PCError) cause;
			callback.error(error, null, null);
		} else {
			callback.error(new PCError(37), null, null);
		}
	}

}
