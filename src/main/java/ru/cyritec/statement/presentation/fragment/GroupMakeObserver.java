/*
 * Observes list-valued LiveData for the statement group sheet and passes each list to the
 * companies or currencies dispatch, chosen by the construction id.
 */
package ru.cyritec.statement.presentation.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class GroupMakeObserver implements Observer {
    public final int id;
    public final StatementGroupMakeSheetFragment fragment;

    public GroupMakeObserver(StatementGroupMakeSheetFragment statementGroupMakeSheetFragment, int id) {
        this.id = id;
        this.fragment = statementGroupMakeSheetFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        StatementGroupMakeSheetFragment statementGroupMakeSheetFragment = this.fragment;
        // Id 0 dispatches companies and any other id currencies; the raw List cast does not check
        // element types.
        switch (id) {
            case 0:
                StatementGroupMakeSheetFragment.dispatchCompanies(statementGroupMakeSheetFragment, (List) obj);
                return;
            default:
                StatementGroupMakeSheetFragment.dispatchCurrencies(statementGroupMakeSheetFragment, (List) obj);
                return;
        }
    }
}
