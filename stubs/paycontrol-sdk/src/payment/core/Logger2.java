// Stand-in for the PayControl SDK's missing logging switchboard (the tree calls it Logger2).
// Written from its callers: static switches the app sets (App.kt), the logger that receives the
// lines (PayControlLogger, a payment.core.Logger), and the level methods the SDK calls.
package payment.core;

public class Logger2 {
    // Master switch; nothing is written while it is false.
    public static boolean enabled = false;
    public static boolean logVerbose = false;
    // Key material and passwords are written only when this is set too.
    public static boolean logSensitive = false;
    public static final Logger defaultLogger = new Logger() { };
    public static Logger logger = defaultLogger;

    public static void debug(String tag, String message) {
        if (enabled) logger.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) logger.i(tag, message);
    }

    public static void notice(String tag, String message) {
        if (enabled) logger.i(tag, message);
    }

    public static void log(String tag, String message) {
        if (enabled) logger.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (enabled && logVerbose) logger.v(tag, message);
    }

    public static void sensitive(String tag, String message) {
        if (enabled && logSensitive) logger.d(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) logger.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (enabled) logger.w(tag, message, throwable);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) logger.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) logger.e(tag, message, throwable);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
