/*
 * Carries a key and a RoleUser along with the document sheet, so that a view click reaches the
 * save or cancel handler with that context already bound.
 */
package ru.cyritec.sbp.presentation.operation.preview.document;

import android.view.View;

import ru.cyritec.base.data.storage.RoleUser;

public final class DocumentUserClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Boxed Long, and nothing here checks it for null. It is handed to the handler exactly as
     * given at construction.
     */
    public final Long key;

    public final RoleUser user;

    public final SbpDocumentBottomSheet sheet;

    public DocumentUserClickListener(Long key, RoleUser user, SbpDocumentBottomSheet sheet, int action) {
        this.action = action;
        this.key = key;
        this.user = user;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 calls onSaveClick. Any other code calls onCancelClick with the same key, user,
        // sheet and clicked view.
        switch (action) {
            case 0:
                SbpDocumentBottomSheet.onSaveClick(key, user, sheet, v);
                return;
            default:
                SbpDocumentBottomSheet.onCancelClick(key, user, sheet, v);
        }
    }
}
