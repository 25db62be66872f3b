/*
 * Runnable that, when run, builds a NetworkRequestSender from the stored manager, user, result
 * callback, log tag and push options. It wraps the sender in a DispatchRunnable and starts it on a
 * new thread.
 */
package payment.core;

import app.error.KeyResultCallback;
import app.error.KeypairCallback;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;

public final class KeypairGenerationTask implements Runnable {
	public final PaymentNetwork manager;
	public final KeypairCallback keyCallback;
	public final User user;
	public final KeyResultCallback resultCallback;
	public final String tag;
	public final PushProvider options;

	/**
	 * The parameter order differs from the field order: the log tag comes first and the result
	 * callback last.
	 */
	public KeypairGenerationTask(String logTag, PaymentNetwork baseNetworkManager, PushProvider generateKeyRequestOptions, User user, KeypairCallback keypairCallback, KeyResultCallback callback) {
		this.manager = baseNetworkManager;
		this.keyCallback = keypairCallback;
		this.user = user;
		this.resultCallback = callback;
		this.tag = logTag;
		this.options = generateKeyRequestOptions;
	}

	@Override
	public final void run() {
		User user = this.user;
		KeyResultCallback callback = this.resultCallback;
		String tag = this.tag;
		PushProvider options = this.options;
		PaymentNetwork manager = this.manager;

		Logger2.debug("PCNetworkInteractorV1", "    Generating keypair");

		NetworkRequestSender sender = new NetworkRequestSender(manager, user, callback, tag, options);

		// Each run starts a fresh thread and returns at once, so results come back later through
		// the callback, and running the task twice sends twice.
		new Thread(new DispatchRunnable(13, user, sender)).start();
	}
}
