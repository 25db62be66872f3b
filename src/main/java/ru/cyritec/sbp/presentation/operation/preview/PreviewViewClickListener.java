/*
 * Routes a view click to an SbpOperationsBottomSheet handler chosen by the stored action code,
 * passing the sheet and the clicked view.
 */
package ru.cyritec.sbp.presentation.operation.preview;

import android.view.View;

public final class PreviewViewClickListener implements View.OnClickListener {
    public final int action;
    public final SbpOperationsBottomSheet sheet;

    public PreviewViewClickListener(SbpOperationsBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects onSentSignatureClick. Every other code, including negative ones, reaches
        // onRejectDialogClick.
        switch (action) {
            case 0:
                SbpOperationsBottomSheet.onSentSignatureClick(sheet, v);
                return;
            default:
                SbpOperationsBottomSheet.onRejectDialogClick(sheet, v);
        }
    }
}
