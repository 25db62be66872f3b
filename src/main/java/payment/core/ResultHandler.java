/*
 * Turns a finished task's status into a runnable posted through PCSDK.b for the interaction
 * callback, and forwards newly created tasks the same way.
 */
package payment.core;

import app.dispatch.ResultTask;
import app.dispatch.TaskRunnable;
import app.error.PCNetError;
import ru.cyritec.base.util.ActionRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class ResultHandler implements PaymentNetwork.TaskCallback {
	public final PaymentNetwork service;
	public final InteractionManager.InteractionCallback callback;

	public ResultHandler(PaymentNetwork service, ErrorRetryHandler callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public final void onResult(PendingUpload task) {
		// Status 3 is checked first, and status 2 is split by whether the payload is a PCNetError
		// of type 1. Every other status goes to ResultTask, which also receives this handler.
		if (task.status == 3) PCSDK.b(new TaskRunnable(callback, 25));
		else if (task.status == 2) {
			if (task.getPayload() instanceof PCNetError && ((PCNetError)task.getPayload()).type == 1) PCSDK.b(new ActivityTaskRunnable(callback, 10));
			else PCSDK.b(new ActionRunnable(22, callback, task));
		} else {
			PCSDK.b(new ResultTask(this, callback, task, 9));
		}
	}

	@Override
	public final void onTaskCreated(PCTask task) {
		PCSDK.b(new ActionRunnable(23, callback, task));
	}
}
