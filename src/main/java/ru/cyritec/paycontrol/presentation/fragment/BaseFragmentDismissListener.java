/*
 * Forwards a dialog dismissal to a static handler on the fragment that owns the dialog, selecting
 * the handler by the kind given at construction. Kinds 0 and 1 both target QrScannerOldFragment,
 * and any other kind targets OTPFragment.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.content.DialogInterface;

import ru.cyritec.base.ui.fragment.base.BaseVmFragment;

public final class BaseFragmentDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseVmFragment fragment;

    public BaseFragmentDismissListener(BaseVmFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int kind = this.kind;
        BaseVmFragment fragment = this.fragment;
        // The fragment is cast inside each branch, so building this with kind 0 or 1 and a
        // fragment that is not a QrScannerOldFragment throws ClassCastException when the dialog is
        // dismissed, not when the listener is created.
        switch (kind) {
            case 0:
                QrScannerOldFragment.unblockScanOnStatusDismiss((QrScannerOldFragment) fragment, dialog);
                return;
            case 1:
                QrScannerOldFragment.clearPermissionDialog((QrScannerOldFragment) fragment, dialog);
                return;
            default:
                OTPFragment.onCloseDialog((OTPFragment) fragment, dialog);
                return;
        }
    }
}
