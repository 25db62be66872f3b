// Stand-in: the short-named face of the SDK logger (Log2.d/e/i/v/w), the same switches as Logger2.
package payment.core;

public final class Log2 extends Logger2 {
    public static void d(String tag, String message) { debug(tag, message); }

    public static void i(String tag, String message) { info(tag, message); }

    public static void v(String tag, String message) { verbose(tag, message); }

    public static void w(String tag, String message) { warn(tag, message); }

    public static void e(String tag, String message) { error(tag, message); }

    public static void e(String tag, String message, Throwable throwable) { error(tag, message, throwable); }
}
