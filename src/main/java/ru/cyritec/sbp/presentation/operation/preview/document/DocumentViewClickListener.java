/*
 * Dispatches a view click to one of three SbpDocumentBottomSheet handlers, selected by the action
 * code set in the constructor.
 */
package ru.cyritec.sbp.presentation.operation.preview.document;

import android.view.View;

public final class DocumentViewClickListener implements View.OnClickListener {
    public final int action;

    public final SbpDocumentBottomSheet sheet;

    public DocumentViewClickListener(SbpDocumentBottomSheet sheet, int action) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 and 1 select onSentSignatureClick and onFormDismissClick. Every other value goes
        // to onRejectClick.
        switch (action) {
            case 0:
                SbpDocumentBottomSheet.onSentSignatureClick(sheet, v);
                return;
            case 1:
                SbpDocumentBottomSheet.onFormDismissClick(sheet, v);
                return;
            default:
                SbpDocumentBottomSheet.onRejectClick(sheet, v);
        }
    }
}
