/*
 * Runnable that turns a numeric result code into exactly one ErrorCallback call when run. Codes 0,
 * 1, 2 and 7 report PCNetError 7, and codes 8 through 12 report PCNetError 3. Codes 3, 5 and 13
 * cancel, while 4, 6, 14 and every other value, negatives included, report success.
 */
package payment.core;

import app.error.ErrorCallback;
import app.error.PCNetError;

public final class ResultDispatcher implements Runnable {
	public final ErrorCallback callback;
	public final int code;

	public ResultDispatcher(final ErrorCallback callback, int code) {
		this.code = code;
		this.callback = callback;
	}

	@Override
	public void run() {
		switch(code){
			case 0: callback.error(new PCNetError(7));return;
			case 1: callback.error(new PCNetError(7));return;
			case 2: callback.error(new PCNetError(7));return;
			case 3: callback.onTaskCancelled();return;
			case 4: callback.success();return;
			case 5: callback.onTaskCancelled();return;
			case 6: callback.success();return;
			case 7: callback.error(new PCNetError(7));return;
			case 8: callback.error(new PCNetError(3));return;
			case 9: callback.error(new PCNetError(3));return;
			case 10: callback.error(new PCNetError(3));return;
			case 11: callback.error(new PCNetError(3));return;
			case 12: callback.error(new PCNetError(3));return;
			case 13: callback.onTaskCancelled();return;
			case 14: callback.success();return;
			default: callback.success();return;
		}
	}
}
