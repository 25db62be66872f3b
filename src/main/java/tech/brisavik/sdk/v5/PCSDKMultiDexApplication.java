/*
 * MultiDex variant of the SDK application base: it installs ClickTracer first, then creates and
 * initializes the SDK. It destroys the SDK before the platform onTerminate runs.
 */
package tech.brisavik.sdk.v5;

import androidx.multidex.MultiDexApplication;

import tracing.ClickTracer;

@SuppressWarnings("unused")
public abstract class PCSDKMultiDexApplication extends MultiDexApplication {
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
