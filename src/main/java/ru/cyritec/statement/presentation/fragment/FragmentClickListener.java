/*
 * Forwards a view click to a static handler on one of two fragment classes, picked by the
 * construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int id;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        Fragment fragment = this.fragment;
        // Id 0 needs a periodic statement sheet for the time hint, and any other id a periodic
        // statements fragment; a mismatch throws at the cast on click.
        switch (id) {
            case 0:
                PeriodicStatementSheetFragment.onTimeHintClicked((PeriodicStatementSheetFragment) fragment, view);
                return;
            default:
                PeriodicStatementsFragment.onDoneDialogClick((PeriodicStatementsFragment) fragment, view);
                return;
        }
    }
}
