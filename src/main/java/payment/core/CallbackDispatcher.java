/*
 * Runnable that passes a fixed outcome to a ProgressListener when run: code 0 reports PCNetError
 * 7, code 1 reports PCNetError 4, and any other code cancels the task.
 */
package payment.core;

import app.error.PCNetError;
import app.error.ProgressListener;

public final class CallbackDispatcher implements Runnable {
	public final int code;
	public final ProgressListener callback;

	public CallbackDispatcher(final ProgressListener callback, int code) {
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch(code){
			case 0: callback.error(null, new PCNetError(7));return;
			case 1: callback.error(null, new PCNetError(4));return;
			default: callback.onTaskCancelled();return;
		}
	}
}
