/*
 * Forwards an alert dialog button press, with the dialog and the button index, to one of two
 * document sheet handlers chosen by the construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import android.content.DialogInterface;

public final class DocumentSheetDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final PeriodicStatementDocumentSheetFragment fragment;

    public DocumentSheetDialogListener(PeriodicStatementDocumentSheetFragment periodicStatementDocumentSheetFragment, int id) {
        this.id = id;
        this.fragment = periodicStatementDocumentSheetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        PeriodicStatementDocumentSheetFragment periodicStatementDocumentSheetFragment = this.fragment;
        // Id 0 goes to the no-key dismissal handler and any other id to the removal confirmation;
        // the pressed button index is passed on, not used to choose.
        switch (id) {
            case 0:
                PeriodicStatementDocumentSheetFragment.onNoKeyDismissed(periodicStatementDocumentSheetFragment, dialogInterface, which);
                return;
            default:
                PeriodicStatementDocumentSheetFragment.onRemoveConfirmed(periodicStatementDocumentSheetFragment, dialogInterface, which);
                return;
        }
    }
}
