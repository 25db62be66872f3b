/*
 * Dispatches one dialog button click to one of three static handlers, chosen by a mode fixed at
 * construction, and passes the stored host and the click arguments through unchanged. Mode 0 goes
 * to BaseOperationBottomSheetFragment, mode 1 to KeyIssuingUtils, and every other value to
 * DeleteTemplateDialog.
 */
package ru.cyritec.mobile.kit.ui.bottom.details;

import android.content.DialogInterface;

import host.BottomSheetHost;

import ru.cyritec.paycontrol.util.KeyIssuingUtils;
import ru.cyritec.payment_forms.presentation.dialog.DeleteTemplateDialog;

public final class DetailsDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler receives the click.
    public final int mode;

    public final BottomSheetHost listener;

    public DetailsDialogClickListener(int mode, BottomSheetHost listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any mode other than 0 or 1, including negative values, reaches the delete-template
        // handler instead of raising an error.
        switch (this.mode) {
            case 0: {
                BaseOperationBottomSheetFragment.onMessageConfirmed(this.listener, dialogInterface, i);
                return;
            }
            case 1: {
                KeyIssuingUtils.onIssueOfferDismissed(this.listener, dialogInterface, i);
                return;
            }
            default: {
                DeleteTemplateDialog.onPositiveClick(this.listener, dialogInterface, i);
                return;
            }
        }
    }
}
