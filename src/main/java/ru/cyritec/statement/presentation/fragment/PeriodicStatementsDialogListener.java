/*
 * Forwards an alert dialog button press to one of four handlers picked by the construction id; the
 * field is a plain Fragment because the ids target two fragment classes.
 */
package ru.cyritec.statement.presentation.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class PeriodicStatementsDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Fragment fragment;

    public PeriodicStatementsDialogListener(Fragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        Fragment fragment = this.fragment;
        // Ids 0 to 2 need the statements fragment, for no-key confirm, edit-change disable and
        // edit-change confirm; any other id needs the document sheet for error dismissal, or the
        // cast throws.
        switch (id) {
            case 0:
                PeriodicStatementsFragment$openSubsNoKeyDialog$1.onNoKeyConfirmed((PeriodicStatementsFragment) fragment, dialogInterface, which);
                return;
            case 1:
                PeriodicStatementsFragment.onEditChangeDisableConfirmed((PeriodicStatementsFragment) fragment, dialogInterface, which);
                return;
            case 2:
                PeriodicStatementsFragment.onEditChangeConfirmed((PeriodicStatementsFragment) fragment, dialogInterface, which);
                return;
            default:
                PeriodicStatementDocumentSheetFragment.onErrorDismissed((PeriodicStatementDocumentSheetFragment) fragment, dialogInterface, which);
                return;
        }
    }
}
