/*
 * Forwards view clicks on the periodic statements screen to one of three fragment handlers, picked
 * by the construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import android.view.View;

public final class PeriodicStatementsClickListener implements View.OnClickListener {
    public final int id;
    public final PeriodicStatementsFragment fragment;

    public PeriodicStatementsClickListener(PeriodicStatementsFragment periodicStatementsFragment, int id) {
        this.id = id;
        this.fragment = periodicStatementsFragment;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        PeriodicStatementsFragment periodicStatementsFragment = this.fragment;
        // Id 0 is the no-key dialog's done button, 1 is back, and any other id is save, so an
        // unknown id falls through to saving.
        switch (id) {
            case 0:
                PeriodicStatementsFragment.onNoKeyDoneClick(periodicStatementsFragment, view);
                return;
            case 1:
                PeriodicStatementsFragment.onBackClick(periodicStatementsFragment, view);
                return;
            default:
                PeriodicStatementsFragment.onSaveClick(periodicStatementsFragment, view);
                return;
        }
    }
}
