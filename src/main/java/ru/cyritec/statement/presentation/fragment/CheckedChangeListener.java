/*
 * Forwards a compound button's checked change, with the button and its new state, to a static
 * handler on the fragment class picked by the id given at construction.
 */
package ru.cyritec.statement.presentation.fragment;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final Fragment fragment;

    public CheckedChangeListener(Fragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = this.id;
        Fragment fragment = this.fragment;
        // Id 0 expects a periodic statement sheet and any other id a periodic statements fragment;
        // a mismatch fails at the cast.
        switch (id) {
            case 0:
                PeriodicStatementSheetFragment.onAddInAllChanged((PeriodicStatementSheetFragment) fragment, compoundButton, isChecked);
                return;
            default:
                PeriodicStatementsFragment.onTarifChecked((PeriodicStatementsFragment) fragment, compoundButton, isChecked);
                return;
        }
    }
}
