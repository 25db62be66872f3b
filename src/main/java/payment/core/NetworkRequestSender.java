/*
 * Builds and sends a signed request once a device key arrives, then reacts to the server's answer.
 * onResult stores the key on the user and packs the public key, system id, user id and an auth
 * code into a Bundle, which it enqueues on the PaymentNetwork. The auth code is the user's
 * signature over TLV-wrapped system id, user id, public key and a time-step counter. The task
 * callback reports success, passes failures that are not retried to the KeyResultCallback, and
 * otherwise moves on to registerDevice with the same key name and push provider. Errors raised
 * before the request are logged and forwarded.
 */
package payment.core;

import android.os.Bundle;

import java.util.concurrent.Semaphore;

import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class NetworkRequestSender implements api.ByteResultCallback {
	public final PaymentNetwork network;
	public final User user;
	public final app.error.KeyResultCallback callback;
	public final String keyName;
	public final PushProvider keyCallback;

	public NetworkRequestSender(final PaymentNetwork network, final User user, app.error.KeyResultCallback callback, final String keyName, final PushProvider pushProvider) {
		this.network = network;
		this.user = user;
		this.callback = callback;
		this.keyName = keyName;
		this.keyCallback = pushProvider;
	}

	@Override
	public final void error(final app.error.PCError error) {
		Log2.d("PCNetworkInteractorV1", "Done with result: " + error.getMessage());
		PCSDK.b(new Operation2Task(this.callback, error, 0));
	}

	@Override
	public final void onResult(byte[] deviceKey) {
		Log2.d("PCNetworkInteractorV1", "    Sending request");
		Bundle extras = new Bundle();
		final User user = this.user;
		// The key pair just generated for the user (DispatchRunnable 13) is the key's public key.
		if (deviceKey != null) user.publicKey = deviceKey;
		// A null deviceKey keeps the public key the user already held, so the request goes out
		// with the stored key.
		String publicKey = ByteUtils.toHex(user.publicKey);
		extras.putString("public_key", publicKey);
		extras.putString("system_id", user.systemId);
		extras.putString("user_id", user.userId);
		long currentTime = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeSeconds();
		Semaphore semaphore = PcKeyHelper.semaphore;
		// Time-step counter: corrected seconds divided by the auth-code lifetime. For example,
		// 1000000 s with a 30 s interval gives 33333, so every request inside the same window
		// signs the same value.
		long expiration = currentTime / user.getCodeExpirationInterval(User.CodeType.PC_CODE_TYPE_AUTH);
		byte[] systemIdBytes = CertTlvCrypto.wrapTlv((byte) 22, user.systemId.getBytes());
		CertTlvCrypto.logTlv("SystemId", systemIdBytes);
		String systemIdHex = ByteUtils.toHex(systemIdBytes);
		String userIdHex = ByteUtils.toHex(CertTlvCrypto.encodeUserIdTlv(user.userId.getBytes()));
		// This TLV wraps the bytes of the hex text of the public key, not the raw key bytes.
		byte[] publicKeyBytes = CertTlvCrypto.wrapTlv((byte) 33, publicKey.getBytes());
		CertTlvCrypto.logTlv("PublicKey", publicKeyBytes);
		String publicKeyHex = ByteUtils.toHex(publicKeyBytes);
		String expirationHex = ByteUtils.toHex(CertTlvCrypto.encodeTagT(ByteUtils.toMinimalBytes(expiration)));
		// the auth code is computed over the concatenated TLV values
		byte[] authData = ByteUtils.fromHex(systemIdHex + userIdHex + publicKeyHex + expirationHex);
		// Joining the hex strings and converting back gives the four TLVs back to back as raw
		// bytes; signData is called with 2 as its first argument.
		extras.putString("auth_code", ByteUtils.toHex(user.signData(2, new ByteArraySource(authData))));
		network.enqueueTask(new LocalizedMessage(4), 2, extras, DeviceInfo2.instance,
				user, new PaymentNetwork.TaskCallback() { 
					@Override
					public void onTaskCreated(final PCTask task) {
						PCSDK.b(new ActionRunnable(12, callback, task));
					}

					@Override
					public void onResult(final PendingUpload results) {
						// Status 3 is reported as success; status 2 carries a PCNetError payload.
						if (results.status == 3) {
							PCSDK.b(new KeySuccessTask(callback, 2));
						} else {
							if (results.status == 2) {
								// The user's state is set to 1 before either branch, so it stays
								// changed even when the error is only forwarded.
								user.setState(1);
								// && binds tighter than ||, so registration is retried when the
								// error is below 500 with a server code other than 277, or when it
								// has type 1. Every other failure goes to the callback as
								// ActionRunnable 13.
								if (((app.error.PCNetError) results.getPayload()).code < 500
										&& ((app.error.PCNetError) results.getPayload()).serverCode != 277
										|| ((app.error.PCNetError) results.getPayload()).type == 1) {
									network.registerDevice(user, keyName, keyCallback, callback);
								} else {
									PCSDK.b(new ActionRunnable(13, callback, results));
								}
							} else {
								// Every other status also leads to registration. First, if a
								// transport key is cached for this user's localId and decodes, the
								// stored session key is applied as credentials.
								if (user.systemId != null) {
									long localId = user.localId;
									PaddedCipherData cachedTransportKey = (PaddedCipherData) SessionCache.getCache().get(localId);
									boolean hasTransportKeyAvailable = cachedTransportKey != null && cachedTransportKey
											.decode() != null;
									if (hasTransportKeyAvailable) {
										PcKeyHelper.applyCredentials(user, null, new String(SessionCache.getSessionKey(user.localId)));
									}
								}

								network.registerDevice(user, keyName, keyCallback, callback);
							}
						}
					}
				});
	}
}
