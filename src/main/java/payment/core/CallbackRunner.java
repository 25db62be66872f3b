/*
 * Runs one fixed report against a callback, chosen by the kind code. Kinds 0 and 4 report an error
 * with codes 7 and 4. Kind 1 reports success, and so does any kind outside 0 to 5. Kinds 2, 3 and
 * 5 report nothing.
 */
package payment.core;

import app.error.KeyResultCallback;
import app.error.PCNetError;

final public class CallbackRunner implements Runnable {

	public final int kind;
	public final KeyResultCallback callback;

	public CallbackRunner(final KeyResultCallback resultListener, int kind) {
		this.kind = kind;
		this.callback = resultListener;
	}

	@Override
	final public void run() {
		// Every reporting branch casts the callback to RegistrationCallback, so another
		// KeyResultCallback fails here with ClassCastException; the silent kinds never cast.
		switch (this.kind) {
			case 0 : {
				PCNetError pcError = new PCNetError(7);
				((RegistrationCallback) this.callback).error(pcError);

				break;
			}
			case 1 : {
				((RegistrationCallback) this.callback).success();

				break;
			}
			case 2 :
				// these kinds report nothing to the callback
				break;
			case 3 :
				break;
			case 4 : {
				PCNetError pcError = new PCNetError(4);
				((RegistrationCallback) this.callback).error(pcError);

				break;
			}
			case 5 :
				break;
			default :
				((RegistrationCallback) this.callback).success();
		}
	}

}
