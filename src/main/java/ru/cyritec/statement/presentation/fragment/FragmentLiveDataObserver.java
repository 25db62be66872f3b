/*
 * Observes a LiveData value and hands it to one of four fragment handlers, picked by the
 * construction id, so one observer class serves several fragments and value types.
 */
package ru.cyritec.statement.presentation.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.statement.presentation.model.DismissReason;
import ru.cyritec.statement.presentation.model.StatementEvent;
import ru.cyritec.statement.presentation.state.PeriodicStatementDocumentState;

public final class FragmentLiveDataObserver implements Observer {
    public final int id;
    public final Fragment fragment;

    public FragmentLiveDataObserver(Fragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        Fragment fragment = this.fragment;
        // Each id fixes both the fragment and the value type: 0 document state, 1 dismiss reason,
        // 2 statement event, and any other id an account list for the group sheet; a wrong pairing
        // fails at the cast on the first value.
        switch (id) {
            case 0:
                PeriodicStatementDocumentSheetFragment.onStateChanged((PeriodicStatementDocumentSheetFragment) fragment, (PeriodicStatementDocumentState) obj);
                return;
            case 1:
                PeriodicStatementSheetFragment.onDismissReason((PeriodicStatementSheetFragment) fragment, (DismissReason) obj);
                return;
            case 2:
                PeriodicStatementsFragment.onStatementEvent((PeriodicStatementsFragment) fragment, (StatementEvent) obj);
                return;
            default:
                StatementGroupMakeSheetFragment.dispatchAccounts((StatementGroupMakeSheetFragment) fragment, (List) obj);
                return;
        }
    }
}
