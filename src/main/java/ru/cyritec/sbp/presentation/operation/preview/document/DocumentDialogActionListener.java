/*
 * Forwards dialog button clicks to an SbpDocumentBottomSheet handler chosen by the action code
 * given at construction. The sheet, dialog and which index are passed through.
 */
package ru.cyritec.sbp.presentation.operation.preview.document;

import android.content.DialogInterface;

public final class DocumentDialogActionListener implements DialogInterface.OnClickListener {
    public final int action;

    public final SbpDocumentBottomSheet sheet;

    public DocumentDialogActionListener(SbpDocumentBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 reaches onRemoveConfirm and any other code ends in onWaitingDismiss. A new action
        // therefore needs its own case placed above the default.
        switch (action) {
            case 0:
                SbpDocumentBottomSheet.onRemoveConfirm(sheet, dialog, which);
                return;
            default:
                SbpDocumentBottomSheet.onWaitingDismiss(sheet, dialog, which);
        }
    }
}
