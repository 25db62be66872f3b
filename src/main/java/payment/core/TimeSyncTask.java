/*
 * Runnable that either fetches network time or reports a status to a time-sync controller,
 * depending on kind. Kind 0 fetches the time on whatever thread runs it and then posts a follow-up
 * task to the main looper: on IOException a TimeSyncTask of kind 1, which reports status 4, and
 * otherwise a SyncResultTask carrying the offset. Any other kind reports status 4 directly.
 */
package payment.core;

import android.os.Handler;

import java.io.IOException;

import tech.brisavik.sdk.v5.PCSDK;
import tech.brisavik.sdk.v5.PCSyncTimeController;

public final class TimeSyncTask implements Runnable {
    public final PCSyncTimeController controller;
    public final int kind;

    public TimeSyncTask(PCSyncTimeController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    long networkTime;
                    try {
                        networkTime = PCSyncTimeController.fetchNetworkTime();
                    } catch (IOException ex) {
                        Logger2.error("PCSyncTimeController", "Failed to obtain network time due to connectivity issues", ex);
                        new Handler(PCSDK.instance.context.getMainLooper()).post(new TimeSyncTask(this.controller, 1));
                        return;
                    }
                    // Difference between network and device time, in seconds
                    int offset = (int) Math.round((networkTime - System.currentTimeMillis()) / 1000.0);
                    new Handler(PCSDK.instance.context.getMainLooper()).post(new SyncResultTask(this.controller, offset, 3));
                } catch (Exception ex) {
                    Logger2.error("PCSyncTimeController", "Caught exception", ex);
                }
                break;
            default:
                this.controller.reportStatus(4);
        }
    }
}
