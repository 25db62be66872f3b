/*
 * Default methods answer each operation without any network work by posting a small task on the
 * main thread. That task reports a fixed outcome to the given callback, chosen by the task class
 * and its kind code. Every default ignores all arguments except the callback. Both version methods
 * return 0, so getJsonRequestName gives "jsonrequest_v0" unless getRequestVersion is overridden.
 */
package payment.core;

import android.annotation.SuppressLint;

import app.error.DetailsCallback;
import app.error.ErrorCallback;
import app.error.KeyResultCallback;
import app.error.KeypairCallback;
import app.error.StringResultCallback;
import app.error.ProgressListener;
import app.error.StringArrayCallback;
import tech.brisavik.sdk.v5.PCSDK;

public interface PaymentApi {

	default void fetchKeys(final User user, final StringResultCallback callback) {
		Runnable task = new ErrorOrCancelTask(callback, 1);
		PCSDK.runOnMainThread(task);
	}

	default int getApiVersion() {
		// With 0 here, callers that need version 3 or above, such as HighRiskAppsHandler, skip
		// their version-specific steps.
		return 0;
	}

	default void initiate(final User user, final String sessionId, final KeyHolder requester, final String signature, final ErrorCallback callback) {
		// Opcode 0 of DeferredCallbackTask reports error code 7.
		Runnable task = new DeferredCallbackTask(callback, 0);
		PCSDK.runOnMainThread(task);
	}

	default void reverse(final User user, final String sessionId, final StringResultCallback callback) {
		Runnable task = new ErrorOrCancelTask(callback, 0);
		PCSDK.runOnMainThread(task);
	}

	default void cancel(final User user, final String sessionId, final StringResultCallback callback) {
		Runnable task = new ErrorOrCancelTask(callback, 2);
		PCSDK.runOnMainThread(task);
	}

	default void confirm(final User key, final Transaction2 transaction, final ProgressListener listener) {
		Runnable task = new CallbackDispatcher(listener, 0);
		PCSDK.runOnMainThread(task);
	}

	default void queryDetails(final User user, final String transactionId, final DetailsCallback callback) {
		Runnable task = new CallbackTask(callback, 0);
		PCSDK.runOnMainThread(task);
	}

	default void notifyListener(final LoginSession session, final TransactionErrorCallback callback) {
		Runnable task = new ErrorNotifier(callback, 0);
		PCSDK.runOnMainThread(task);
	}

	default int getRequestVersion() {
		return 0;
	}

	/**
	 * String.format is called without a locale, which the lint suppression covers; for example,
	 * version 2 gives "jsonrequest_v2".
	 */
	@SuppressLint("DefaultLocale")
	default String getJsonRequestName() {
		return String.format("jsonrequest_v%d", getRequestVersion());
	}


	default void fetchStatus(final User user, final String sessionId, final StringArrayCallback callback) {
		Runnable task = new ErrorTask(callback, 0);
		PCSDK.runOnMainThread(task);
	}


	default void sendRequest(final User user, final ResponseData data, final ErrorCallback callback) {
		// sendRequest and submitData both post a ResultDispatcher and differ only in the kind, 0
		// here and 2 there.
		Runnable task = new ResultDispatcher(callback, 0);
		PCSDK.runOnMainThread(task);
	}

	default void prepareConfirmation(final User user, final String sessionId, final PushProvider pushProvider, final KeypairCallback rootCheckListener, final KeyResultCallback finishCallback) {
		// The finish callback goes to ResultDispatchTask with kind 0; the push provider and root
		// check listener are ignored.
		Runnable task = new ResultDispatchTask(finishCallback, 0);
		PCSDK.runOnMainThread(task);
	}

	default void submitData(final User user, final String encryptedRequest, final StringPair key, final ErrorCallback errorCallback) {
		Runnable task = new ResultDispatcher(errorCallback, 2);
		PCSDK.runOnMainThread(task);
	}


}
