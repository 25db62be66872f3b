/*
 * Forwards a view click on the document sheet to its cancel or save handler, chosen by the id
 * fixed at construction, so one class serves both buttons.
 */
package ru.cyritec.statement.presentation.fragment;

import android.view.View;

public final class DocumentSheetClickListener implements View.OnClickListener {
    public final int id;
    public final PeriodicStatementDocumentSheetFragment fragment;

    public DocumentSheetClickListener(PeriodicStatementDocumentSheetFragment periodicStatementDocumentSheetFragment, int id) {
        this.id = id;
        this.fragment = periodicStatementDocumentSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        PeriodicStatementDocumentSheetFragment periodicStatementDocumentSheetFragment = this.fragment;
        // Id 0 means cancel; every other id, not just 1, falls to save, so an unexpected id saves
        // rather than failing.
        switch (id) {
            case 0:
                PeriodicStatementDocumentSheetFragment.onCancelClick(periodicStatementDocumentSheetFragment, view);
                return;
            default:
                PeriodicStatementDocumentSheetFragment.onSaveClick(periodicStatementDocumentSheetFragment, view);
                return;
        }
    }
}
