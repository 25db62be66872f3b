/*
 * Application base class that installs ClickTracer before the platform onCreate, then creates and
 * initializes the SDK. It destroys the SDK on terminate.
 */
package tech.brisavik.sdk.v5;

import android.app.Application;

import tracing.ClickTracer;

@SuppressWarnings("unused")
public abstract class PCSDKApplication extends Application  {
	public PCSDK sdk;

	@Override
	public final void onCreate() {
		ClickTracer.install(this);

		super.onCreate();

		sdk = new PCSDK();
		sdk.init(this);
	}

	@Override
	public final void onTerminate() {
		sdk.destroy();
		super.onTerminate();
	}
}
