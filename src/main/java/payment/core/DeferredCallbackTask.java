/*
 * Maps an opcode to one call on an ErrorCallback. Opcodes 0, 1 and 8 report error code 7, opcode 2
 * reports code 1, and opcodes 3 to 6 report code 4. Opcodes 7, 10, 12 and any unlisted value
 * report success, while 9, 11, 13 and 15 report cancellation. Opcodes 14 and 16 call nothing
 * directly; they post another task through PCSDK.runOnMainThread, so their outcome arrives one
 * main-thread turn later.
 */
package payment.core;

import java.util.Objects;
import java.util.concurrent.Semaphore;

import app.error.ErrorCallback;
import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

final public class DeferredCallbackTask implements Runnable {

	// type of the event to handle
	public final int opcode;
	// callback object, which method must be invoked
	// in UI thread
	public final ErrorCallback callback;

	public DeferredCallbackTask(final ErrorCallback callback, int opCode) {
		this.opcode = opCode;
		this.callback = callback;
	}

	@Override
	final public void run() {
		switch (opcode) {
			case 0: {
				PCNetError error = new PCNetError(7);
				callback.error(error);

				break;
			}

			case 1: {
				PCNetError error = new PCNetError(7);
				callback.error(error);

				break;
			}

			case 2: {
				final Semaphore semaphore = KeyManager2.semaphore;
				PCNetError error = new PCNetError(1);
				callback.error(error);

				break;
			}

			case 3: {
				PCNetError error = new PCNetError(4);
				callback.error(error);

				break;
			}

			case 4: {
				PCNetError error = new PCNetError(4);
				callback.error(error);

				break;
			}

			case 5: {
				PCNetError error = new PCNetError(4);
				callback.error(error);

				break;
			}

			case 6: {
				PCNetError error = new PCNetError(4);
				callback.error(error);

				break;
			}

			case 7: {
				callback.success();

				break;
			}

			case 8: {
				PCNetError error = new PCNetError(7);
				callback.error(error);

				break;
			}

			case 9: {
				callback.onTaskCancelled();

				break;
			}

			case 10: {
				callback.success();

				break;
			}

			case 11: {
				callback.onTaskCancelled();

				break;
			}

			case 12: {
				callback.success();

				break;
			}

			case 13: {
				callback.onTaskCancelled();

				break;
			}

			case 14: {
				Objects.requireNonNull(callback);
				// Opcode 14 hands the callback to a ResultDispatcher with kind 15, and opcode 16
				// reposts this class with opcode 17, which falls to the default branch and reports
				// success. requireNonNull makes a null callback fail now rather than on the later
				// run.
				PCSDK.runOnMainThread(new ResultDispatcher(callback, 15));

				break;
			}

			case 15: {
				callback.onTaskCancelled();

				break;
			}

			case 16: {
				Objects.requireNonNull(callback);
				PCSDK.runOnMainThread(new DeferredCallbackTask(callback, 17));

				break;
			}

			default: {
				callback.success();

				break;
			}
		}
	}

}
