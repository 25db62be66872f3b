// Stand-in for the monitoring agent's instrumentation hooks (user-action and web-request tracing),
// which are not served here. The hooks keep their effect on the app: the connection calls go to the
// connection itself, and the traced click and connections are only remembered for inspection.
package tracing;

import android.app.Application;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class ClickTracer {
    private static Application application;
    private static View currentClick;
    private static final List<URLConnection> connections = new ArrayList<>();

    private ClickTracer() {
    }

    public static void install(Application app) {
        application = app;
    }

    public static boolean isInstalled() {
        return application != null;
    }

    public static void onClickStart(View view) {
        currentClick = view;
    }

    public static void onClickEnd() {
        currentClick = null;
    }

    public static View currentClick() {
        return currentClick;
    }

    public static synchronized void trackConnection(URLConnection connection) {
        connections.add(connection);
    }

    public static synchronized List<URLConnection> trackedConnections() {
        return new ArrayList<>(connections);
    }

    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode();
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }
}
