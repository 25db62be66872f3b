/*
 * Routes a dialog button click to one of three SbpOperationsBottomSheet handlers, chosen by the
 * action code fixed at construction. The sheet, dialog and button index are passed through
 * unchanged.
 */
package ru.cyritec.sbp.presentation.operation.preview;

import android.content.DialogInterface;

public final class PreviewDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final SbpOperationsBottomSheet sheet;

    public PreviewDialogClickListener(SbpOperationsBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 goes to onRemoveConfirm and 1 to onSubsNoKeyConfirm. Every other value, not only
        // 2, falls through to onWaitingProceed.
        switch (action) {
            case 0:
                SbpOperationsBottomSheet.onRemoveConfirm(sheet, dialog, which);
                return;
            case 1:
                SbpOperationsBottomSheet.onSubsNoKeyConfirm(sheet, dialog, which);
                return;
            default:
                SbpOperationsBottomSheet.onWaitingProceed(sheet, dialog, which);
        }
    }
}
