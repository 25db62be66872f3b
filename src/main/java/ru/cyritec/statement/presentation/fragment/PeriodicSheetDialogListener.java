/*
 * Forwards an alert dialog button press on the periodic statement sheet to its remove-confirmation
 * or add-in-all warning cancel handler, picked by the construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import android.content.DialogInterface;

public final class PeriodicSheetDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final PeriodicStatementSheetFragment fragment;

    public PeriodicSheetDialogListener(PeriodicStatementSheetFragment periodicStatementSheetFragment, int id) {
        this.id = id;
        this.fragment = periodicStatementSheetFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.id;
        PeriodicStatementSheetFragment periodicStatementSheetFragment = this.fragment;
        // Id 0 confirms removal and any other id cancels the add-in-all warning; the dialog and
        // button index are passed through, not used to choose.
        switch (id) {
            case 0:
                PeriodicStatementSheetFragment.onRemoveConfirmed(periodicStatementSheetFragment, dialogInterface, which);
                return;
            default:
                PeriodicStatementSheetFragment.onAddInAllWarningCancel(periodicStatementSheetFragment, dialogInterface, which);
                return;
        }
    }
}
