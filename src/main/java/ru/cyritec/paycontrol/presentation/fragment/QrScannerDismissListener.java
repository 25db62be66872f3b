/*
 * Dismiss listener bound to a QrScannerOldFragment that forwards the closed dialog to one of two
 * unblock handlers on that fragment, chosen by kind.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.content.DialogInterface;

public final class QrScannerDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final QrScannerOldFragment fragment;

    public QrScannerDismissListener(QrScannerOldFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int kind = this.kind;
        QrScannerOldFragment fragment = this.fragment;
        // Kind 0 calls unblockScanAfterAkceptatError and any other kind unblockScanAfterError; no
        // cast is needed because the field is already typed QrScannerOldFragment.
        switch (kind) {
            case 0:
                QrScannerOldFragment.unblockScanAfterAkceptatError(fragment, dialog);
                return;
            default:
                QrScannerOldFragment.unblockScanAfterError(fragment, dialog);
                return;
        }
    }
}
