/*
 * Observes three LiveData streams of the periodic statement sheet with one class, routing each
 * value to a sheet handler by the construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import androidx.lifecycle.Observer;

import common.EmptyEvent;

import ru.cyritec.statement.domain.model.StatementSetting;

public final class PeriodicSheetObserver implements Observer {
    public final int id;
    public final PeriodicStatementSheetFragment fragment;

    public PeriodicSheetObserver(PeriodicStatementSheetFragment periodicStatementSheetFragment, int id) {
        this.id = id;
        this.fragment = periodicStatementSheetFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        PeriodicStatementSheetFragment periodicStatementSheetFragment = this.fragment;
        // Id 0 and the default both take an EmptyEvent, for duplicate and add-in-all requests,
        // while id 1 takes a loaded StatementSetting; swapping ids 0 and 2 fails no cast but runs
        // the other handler.
        switch (id) {
            case 0:
                PeriodicStatementSheetFragment.onDuplicateRequested(periodicStatementSheetFragment, (EmptyEvent) obj);
                return;
            case 1:
                PeriodicStatementSheetFragment.onSettingLoaded(periodicStatementSheetFragment, (StatementSetting) obj);
                return;
            default:
                PeriodicStatementSheetFragment.onAddInAllRequested(periodicStatementSheetFragment, (EmptyEvent) obj);
                return;
        }
    }
}
