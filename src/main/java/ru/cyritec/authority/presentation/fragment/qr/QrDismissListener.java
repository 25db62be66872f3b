/*
 * Runs a per-screen reaction when a dialog is dismissed. The selector fixed at construction picks
 * one of five static handlers, each receiving the stored target and the dismissed DialogInterface.
 * The target is an untyped Object, so the building code must supply the class that its branch
 * casts to. A mismatch throws ClassCastException only when the dialog closes.
 */
package ru.cyritec.authority.presentation.fragment.qr;

import android.content.DialogInterface;

import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet;
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheet;
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity;

import bottomsheet.BottomSheetHost;

public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final int selector;
    public final Object target;

    public QrDismissListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int selector = this.selector;
        Object target = this.target;
        switch (selector) {
            case 0: {
                QrScannerFragment.onPermissionDialogDismissed((QrScannerFragment) target, dialogInterface);
                return;
            }
            case 1: {
                // Selector 1 casts to the BottomSheetHost type rather than to a specific screen
                // class, so any host implementing it can be used.
                BaseOperationBottomSheetFragment.onMessageDismissed((BottomSheetHost) target, dialogInterface);
                return;
            }
            case 2: {
                SbpOperationsBottomSheet.onSubsNoKeyCancel((SbpOperationsBottomSheet) target, dialogInterface);
                return;
            }
            case 3: {
                SbpDocumentBottomSheet.onSubsNoKeyDismiss((SbpDocumentBottomSheet) target, dialogInterface);
                return;
            }
            // Every selector outside 0 to 3 lands here and needs a QrPreviewActivity target.
            default: {
                QrPreviewActivity.onDialogDismissed((QrPreviewActivity) target, dialogInterface);
            }
        }
    }
}
