/*
 * Forwards a dialog dismissal to one of two static ErrorDialog handlers with the stored host: mode
 * 0 goes to invokeCloseListener, and every other mode to invokeOnDismiss.
 */
package ru.cyritec.mobile.kit.ui.dialog;

import android.content.DialogInterface;

import host.BottomSheetHost;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    // Selects which handler receives the dismiss event.
    public final int mode;

    /**
     * Passed as is to whichever handler runs; this class never reads it itself.
     */
    public final BottomSheetHost host;

    public DialogDismissListener(int mode, BottomSheetHost host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                ErrorDialog.invokeCloseListener(this.host, dialogInterface);
                return;
            }
            default: {
                ErrorDialog.invokeOnDismiss(this.host, dialogInterface);
                return;
            }
        }
    }
}
