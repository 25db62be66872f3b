/*
 * Sends a dialog button click to one of three SbpDocumentBottomSheet handlers by action code,
 * together with the sheet, the dialog and the pressed button index.
 */
package ru.cyritec.sbp.presentation.operation.preview.document;

import android.content.DialogInterface;

public final class DocumentDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final SbpDocumentBottomSheet sheet;

    public DocumentDialogClickListener(SbpDocumentBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: code 1 calls onCloseConfirm, and a code of 2 or 7 both land in
        // onWaitingConfirm, because the default catches every value besides 0 and 1.
        switch (action) {
            case 0:
                SbpDocumentBottomSheet.onSubsNoKeyConfirm(sheet, dialog, which);
                return;
            case 1:
                SbpDocumentBottomSheet.onCloseConfirm(sheet, dialog, which);
                return;
            default:
                SbpDocumentBottomSheet.onWaitingConfirm(sheet, dialog, which);
        }
    }
}
