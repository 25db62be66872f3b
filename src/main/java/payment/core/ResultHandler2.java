/*
 * Turns a transaction result into a call on a LoginErrorListener, handing each outcome to PCSDK.b.
 * A transaction without an error schedules TaskRunnable 20, and one with an error schedules
 * DispatchRunnable 11 carrying the whole transaction. A failure before any result schedules
 * DispatchRunnable 10 with the error.
 */
package payment.core;

import ru.cyritec.base.ui.fragment.base.DispatchRunnable;

import app.dispatch.TaskRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class ResultHandler2 implements app.error.TransactionListener {
	public final api.LoginErrorListener handler;

	public ResultHandler2(final LoginErrorHandler loginErrorHandler) {
		this.handler = loginErrorHandler;
	}

	@Override
	public final void onResult(final PendingTransaction transaction) {
		if (transaction.error == null) {
			PCSDK.b(new TaskRunnable(handler, 20));

		} else {
			final api.LoginErrorListener handler = this.handler;
			PCSDK.b(new DispatchRunnable(11, handler, transaction));
		}
	}

	@Override
	public final void error(final app.error.BaseErrorCode error) {
		final api.LoginErrorListener handler = this.handler;
		PCSDK.b(new DispatchRunnable(10, handler, error));
	}
}
