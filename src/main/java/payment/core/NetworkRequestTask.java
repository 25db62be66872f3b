/*
 * Runs one request against the network's base URL, follows a single redirect when the status is 4,
 * and then drops this thread's entries from the task registry. The final result is posted to the
 * main thread for the callback.
 */
package payment.core;

import android.os.Bundle;

import java.util.Iterator;

import app.util.ValueMappers;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import tech.brisavik.sdk.v5.PCSDK;

final public class NetworkRequestTask implements Runnable {

	public final PaymentNetwork networkManager;
	public final LocalizedMessage request;
	public final int requestCode;
	public final Bundle extras;
	public final DeviceInfo2 listener;
	public final User user;
	public final PaymentNetwork.TaskCallback resultCallback;

	
	public NetworkRequestTask(PaymentNetwork networkManager, final LocalizedMessage request, final int resultCode, final Bundle extras, DeviceInfo2 listener, User user, final PaymentNetwork.TaskCallback resultCallback) {
		this.networkManager = networkManager;
		this.request = request;
		// The constructor's resultCode argument is stored as requestCode and passed unchanged to
		// both executeRequest calls.
		this.requestCode = resultCode;
		this.extras = extras;
		this.listener = listener;
		this.user = user;
		this.resultCallback = resultCallback;
	}

	@Override
	final public void run() {

		PendingUpload result;
		result = networkManager.executeRequest(networkManager.baseUrl, request, requestCode, extras, listener, user, false);
		Logger2.info("PCNetwork", "response type = " + ValueMappers.resultName(result.status));

		// Status 4 carries the next URL as its payload. The repeat call passes true as its last
		// argument, and its result is used as is even if it is 4 again, so at most one redirect is
		// followed.
		if (result.status == 4) {
			// create another request, this time to
			// specified url and with all other
			// params as in initial request
			result = networkManager.executeRequest(result.getPayload().toString(), request, requestCode, extras, listener, user, true);
		}


		long currentThreadId = Thread.currentThread().getId();
		// The shared task list is guarded by the TaskRegistry class monitor, so other code
		// touching it must lock the same object. Entries whose thread id matches the running
		// thread are removed before the result is dispatched.
		synchronized (TaskRegistry.class) {
			Iterator iterator = TaskRegistry.tasks.iterator();
			while (iterator.hasNext()) {
				PCTask task = (PCTask) iterator.next();
				if (task.thread.getId() == currentThreadId) {
					Logger2.verbose("PCTasksManager", "Removing task " + task);
					iterator.remove();
				}
			}
		}

		// Kind 22 of DispatchRunnable carries the callback and the final result.
		final Runnable resultProcessor = new DispatchRunnable(22, resultCallback, result);
		PCSDK.runOnMainThread(resultProcessor);
	}

}
