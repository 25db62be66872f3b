/*
 * Forwards a dialog's show event to one of two static handlers, picked by the mode, together with
 * two stored references. Both fields are declared with a common listener type, and each branch
 * casts them to the concrete types its handler takes.
 */
package ru.cyritec.mobile.kit.ui.bottom.details;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.d_2;

import ru.cyritec.paycontrol.presentation.sheet.KeyNotificationSheetFragment;

public final class DetailsDialogShowListener implements DialogInterface.OnShowListener {
    // Selects which handler receives the show event.
    public final int mode;
    public final View.OnCreateContextMenuListener listener;
    public final View.OnCreateContextMenuListener secondListener;

    public DetailsDialogShowListener(View.OnCreateContextMenuListener listener, View.OnCreateContextMenuListener secondListener, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.secondListener = secondListener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0: {
                // Mode 0 requires listener to be a BaseOperationBottomSheetFragment. If the pair
                // does not match, a ClassCastException is thrown when the dialog shows, not at
                // construction.
                BaseOperationBottomSheetFragment.onDialogShown((BaseOperationBottomSheetFragment) this.listener, (d_2) this.secondListener, dialogInterface);
                return;
            }
            default: {
                // Any nonzero mode requires listener to be a Dialog and secondListener to be a
                // KeyNotificationSheetFragment.
                KeyNotificationSheetFragment.onShowDialog((Dialog) this.listener, (KeyNotificationSheetFragment) this.secondListener, dialogInterface);
            }
        }
    }
}
