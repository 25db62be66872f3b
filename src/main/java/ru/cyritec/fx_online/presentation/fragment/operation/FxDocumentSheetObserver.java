/*
 * Routes two LiveData streams to static handlers on an FxDocumentBottomSheet: kind 0 sends a
 * Boolean error flag to onErrorChanged, and any other kind sends the nested
 * FxDocumentBottomSheetViewModel.FxDocumentHeader to onHeaderChanged.
 */
package ru.cyritec.fx_online.presentation.fragment.operation;

import androidx.lifecycle.Observer;

public final class FxDocumentSheetObserver implements Observer {
    public final int kind;
    public final FxDocumentBottomSheet sheet;

    public FxDocumentSheetObserver(FxDocumentBottomSheet fxDocumentBottomSheet, int i) {
        this.kind = i;
        this.sheet = fxDocumentBottomSheet;
    }

    /**
     * Because kind is final, each instance serves only the one stream it was built for.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        FxDocumentBottomSheet fxDocumentBottomSheet = this.sheet;
        switch (i) {
            case 0:
                FxDocumentBottomSheet.onErrorChanged(fxDocumentBottomSheet, (Boolean) obj);
                return;
            default:
                FxDocumentBottomSheet.onHeaderChanged(fxDocumentBottomSheet, (FxDocumentBottomSheetViewModel.FxDocumentHeader) obj);
                return;
        }
    }
}
