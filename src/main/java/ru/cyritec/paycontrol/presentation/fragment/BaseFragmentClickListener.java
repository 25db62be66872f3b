/*
 * Adapts a dialog button click into a static call on the owning fragment, picking the target by an
 * integer kind set once in the constructor. One listener type serves two screens, so the kind must
 * match the fragment actually passed in.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.content.DialogInterface;

import ru.cyritec.base.ui.fragment.base.BaseVmFragment;

public final class BaseFragmentClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseVmFragment fragment;

    public BaseFragmentClickListener(BaseVmFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        BaseVmFragment fragment = this.fragment;
        // Kind 0 expects a SetPINFragment; any other value falls to the default and expects a
        // QrScannerOldFragment, and a mismatched fragment throws ClassCastException on the cast.
        switch (kind) {
            case 0:
                SetPINFragment$askPermissionsList$1.openAppSettings((SetPINFragment) fragment, dialog, which);
                return;
            default:
                QrScannerOldFragment.openAppSettings((QrScannerOldFragment) fragment, dialog, which);
                return;
        }
    }
}
