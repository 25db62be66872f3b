/*
 * Handles the two buttons of an FxDocumentBottomSheet. The document id and the RoleUser are
 * captured at construction, so each click passes them, together with the sheet and the clicked
 * view, to a static handler: kind 0 calls onCancelClick and any other kind calls onSaveClick.
 */
package ru.cyritec.fx_online.presentation.fragment.operation;

import android.view.View;

import ru.cyritec.base.data.storage.RoleUser;

public final class FxDocumentClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as a boxed Long, so it can be null; it is passed through unchanged to both handlers.
     */
    public final Long documentId;
    public final RoleUser user;
    public final FxDocumentBottomSheet sheet;

    public FxDocumentClickListener(Long documentId, RoleUser roleUser, FxDocumentBottomSheet fxDocumentBottomSheet, int i) {
        this.kind = i;
        this.documentId = documentId;
        this.user = roleUser;
        this.sheet = fxDocumentBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FxDocumentBottomSheet fxDocumentBottomSheet = this.sheet;
        RoleUser roleUser = this.user;
        Long documentId = this.documentId;
        switch (i) {
            case 0:
                FxDocumentBottomSheet.onCancelClick(documentId, roleUser, fxDocumentBottomSheet, view);
                return;
            default:
                FxDocumentBottomSheet.onSaveClick(documentId, roleUser, fxDocumentBottomSheet, view);
                return;
        }
    }
}
