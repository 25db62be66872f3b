/*
 * Forwards a view click to one of four fragment handlers picked by the kind fixed at construction,
 * passing the clicked view along so the handler can tell which view fired.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FragmentViewClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // Kind 0 expects a FaqSheetFragment, 1 a KeyInfoFragment, 2 a QrScannerOldFragment and all
        // other values a TransactionFragment; the fragment is cast at click time, so a mismatch
        // shows up only when the view is clicked.
        switch (kind) {
            case 0:
                FaqSheetFragment.onCloseClicked((FaqSheetFragment) fragment, view);
                return;
            case 1:
                KeyInfoFragment.onBackClicked((KeyInfoFragment) fragment, view);
                return;
            case 2:
                QrScannerOldFragment.onToolbarNavigationClick((QrScannerOldFragment) fragment, view);
                return;
            default:
                TransactionFragment.onNavigationClick((TransactionFragment) fragment, view);
                return;
        }
    }
}
