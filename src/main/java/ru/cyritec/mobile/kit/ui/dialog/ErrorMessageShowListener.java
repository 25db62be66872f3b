/*
 * Runs a handler when a dialog appears, choosing by mode between two ErrorDialog methods and one
 * MessageDialog method. Each handler gets the stored dialog, the integer code and the shown
 * interface.
 */
package ru.cyritec.mobile.kit.ui.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.d_2;

public final class ErrorMessageShowListener implements DialogInterface.OnShowListener {
    // Selects which handler receives the show event.
    public final int mode;
    public final d_2 dialog;
    /**
     * Forwarded unchanged with the dialog to the handler chosen by mode; this class does not
     * interpret it.
     */
    public final int code;

    public ErrorMessageShowListener(d_2 dialog, int code, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                ErrorDialog.tintPositiveButton(this.dialog, this.code, dialogInterface);
                return;
            }
            case 1: {
                ErrorDialog.tintButtons(this.dialog, this.code, dialogInterface);
                return;
            }
            default: {
                MessageDialog.onMessageShown(this.dialog, this.code, dialogInterface);
            }
        }
    }
}
