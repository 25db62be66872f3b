// Stand-in for the PayControl SDK's missing clock synchroniser (PCSDK.init and TimeSyncTask call it).
// It asks a time source for the network time; the offset to the device clock is kept in the
// default preferences that TimeCorrection reads. The time source is a setting (timeServerUrl, the
// HTTP Date header of that URL); with none set, a sync reports failure (status 4) and the
// uncorrected device clock stays in use.
package tech.brisavik.sdk.v5;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import payment.core.TimeCorrection;

public final class PCSyncTimeController {
    public interface Listener {
        void onFinished(int result);
    }

    // The corrected clock of the SDK (callers read timeCorrection.getCorrectedTimeMillis()).
    public static TimeCorrection timeCorrection;
    public static Listener syncListener;
    public static String timeServerUrl;

    // 1-based status codes: 2 = not synchronised yet (PCSDK.init starts a sync), 3 = finished,
    // 4 = failed.
    public int state = 2;
    public Listener listener;
    public int result;
    public final TimeCorrection correction;

    public PCSyncTimeController(TimeCorrection correction) {
        this.correction = correction;
    }

    public static long fetchNetworkTime() throws IOException {
        if (timeServerUrl == null || timeServerUrl.isEmpty()) {
            throw new IOException("No time server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(timeServerUrl).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long date = connection.getHeaderFieldDate("Date", 0);
            if (date == 0) {
                throw new IOException("No Date header from " + timeServerUrl);
            }
            return date;
        } finally {
            connection.disconnect();
        }
    }

    public void reportStatus(int status) {
        state = status;
        if (listener != null) {
            listener.onFinished(result);
        }
    }
}
