/*
 * Sends view clicks to one of two static handlers on a SelectStoreSheetFragment, chosen by the
 * kind given at construction, and passes the clicked view along.
 */
package ru.cyritec.support.presentation.selectstore;

import android.view.View;

public final class SelectStoreClickListener implements View.OnClickListener {
    // selects which click handler of the fragment runs
    public final int kind;
    public final SelectStoreSheetFragment fragment;

    public SelectStoreClickListener(SelectStoreSheetFragment selectStoreSheetFragment, int kind) {
        this.kind = kind;
        this.fragment = selectStoreSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        SelectStoreSheetFragment selectStoreSheetFragment = this.fragment;
        switch (kind) {
            case 0:
                // Only kind 0 reaches the close handler.
                SelectStoreSheetFragment.onCloseClick(selectStoreSheetFragment, view);
                return;
            default:
                // Every other kind, such as 1 or -1, runs the phone-file handler.
                SelectStoreSheetFragment.onPhoneFileClick(selectStoreSheetFragment, view);
                return;
        }
    }
}
