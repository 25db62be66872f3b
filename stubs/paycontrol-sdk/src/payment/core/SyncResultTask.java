// Stand-in for the PayControl SDK's missing end of a clock sync: the offset (seconds) goes where
// TimeCorrection reads it, and the controller gets the status (3 = finished).
package payment.core;

import android.preference.PreferenceManager;

import tech.brisavik.sdk.v5.PCSDK;
import tech.brisavik.sdk.v5.PCSyncTimeController;

public final class SyncResultTask implements Runnable {
    public final PCSyncTimeController controller;
    public final int offset;
    public final int status;

    public SyncResultTask(PCSyncTimeController controller, int offset, int status) {
        this.controller = controller;
        this.offset = offset;
        this.status = status;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(PCSDK.instance.context).edit().putInt("timeCorrectionSeconds", offset).apply();
        controller.result = offset;
        controller.reportStatus(status);
    }
}
