/*
 * Observes LiveData for the base statement sheet and routes each value to its error-status or
 * period-change handler, chosen by the construction id.
 */
package ru.cyritec.statement.presentation.fragment.base;

import androidx.lifecycle.Observer;

import ru.cyritec.base.ui.Status;
import ru.cyritec.filters.data.Period;

public final class BaseStatusObserver implements Observer {
    public final int id;
    public final BaseStatementSheetFragment fragment;

    public BaseStatusObserver(BaseStatementSheetFragment baseStatementSheetFragment, int id) {
        this.id = id;
        this.fragment = baseStatementSheetFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        BaseStatementSheetFragment baseStatementSheetFragment = this.fragment;
        // Id 0 expects a Status and any other id a Period; a LiveData of the other type throws at
        // the cast on its first value.
        switch (id) {
            case 0:
                BaseStatementSheetFragment.handleErrorStatus(baseStatementSheetFragment, (Status) obj);
                return;
            default:
                BaseStatementSheetFragment.onPeriodChanged(baseStatementSheetFragment, (Period) obj);
                return;
        }
    }
}
