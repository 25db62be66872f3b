/*
 * Routes logging through android.util.Log by default methods, one per level, each passing tag,
 * message and any throwable on unchanged and returning Log's int result; an implementer can
 * override any level to send output elsewhere.
 */
package payment.core;

import android.util.Log;

public interface Logger {
    default int d(String tag, String message) {
        return Log.d(tag, message);
    }

    default int e(String tag, String message) {
        return Log.e(tag, message);
    }

    default int i(String tag, String message) {
        return Log.i(tag, message);
    }

    default int v(String tag, String message) {
        return Log.v(tag, message);
    }

    default int w(String tag, String message) {
        return Log.w(tag, message);
    }

    default int e(String tag, String message, Throwable throwable) {
        return Log.e(tag, message, throwable);
    }

    default int w(String tag, String message, Throwable throwable) {
        return Log.w(tag, message, throwable);
    }
}
