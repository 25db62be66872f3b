/*
 * Turns a dialog button click into a call on one of three fragment handlers, selected by the kind
 * passed to the constructor, and passes the dialog and the pressed button index through unchanged.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentDialogClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // Kind 0 expects a DemandInfoFragment and kind 1 a KeyInfoFragment; every other value,
        // negative ones included, falls to QrScannerOldFragment, and the cast throws
        // ClassCastException if the fragment does not match.
        switch (kind) {
            case 0:
                DemandInfoFragment.onCancelKeyConfirmed((DemandInfoFragment) fragment, dialog, which);
                return;
            case 1:
                KeyInfoFragment.onRemoveConfirmed((KeyInfoFragment) fragment, dialog, which);
                return;
            default:
                QrScannerOldFragment.exitOnPermissionError((QrScannerOldFragment) fragment, dialog, which);
                return;
        }
    }
}
