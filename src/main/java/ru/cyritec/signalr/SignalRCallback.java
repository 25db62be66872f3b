/*
 * Forwards SignalR results to SignalRServiceImpl handlers along with the stored Kotlin callback:
 * invoke picks a handler by mode, while onError always routes to onStartError.
 */
package ru.cyritec.signalr;

import androidx.annotation.NonNull;

import com.microsoft.signalr.Action1;

import callback.ErrorCallback;

import kotlin.jvm.functions.Function1;

public final class SignalRCallback implements Action1, ErrorCallback {
    @NonNull
    public final Function1 callback;

    // Selects which SignalRServiceImpl handler receives the result.
    public final int mode;

    public SignalRCallback(int mode,
                    @NonNull Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onError(Object value) {
        // A non-Throwable error value throws ClassCastException here.
        Throwable error = (Throwable) value;
        SignalRServiceImpl.onStartError(callback, error);
    }

    @Override
    public final void invoke(Object o) {
        // Modes 0 and 1 cast the value to Boolean and any other mode casts it to Double; a value
        // of the wrong type throws ClassCastException.
        switch (mode) {
            case 0: SignalRServiceImpl.onRegisterResult(callback, (Boolean) o);
                break;
            case 1: SignalRServiceImpl.onConnectedResult(callback, (Boolean) o);
                break;
            default: SignalRServiceImpl.onGetRateResult(callback, (Double) o);
                break;
            }
    }
}
