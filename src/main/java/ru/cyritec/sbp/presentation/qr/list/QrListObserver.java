/*
 * Passes each observed value to a static handler on one of eight screens, selected by the action
 * code. The untyped target and value are cast to the types that handler expects, so the target
 * given at construction and the values emitted must both match the chosen code.
 */
package ru.cyritec.sbp.presentation.qr.list;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.filters.data.IssueFilters;
import ru.cyritec.sbp.presentation.refund.RefundActivity;
import ru.cyritec.sbp.presentation.refund.RefundState;
import ru.cyritec.sbp.presentation.registration.RegisterLandingFragment;
import ru.cyritec.statement.databinding.FragmentPeriodicStatementBinding;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementSheetFragment;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment;
import ru.cyritec.statement.presentation.model.ButtonState;
import ru.cyritec.support.presentation.issue.create.CreateIssueActivity;
import ru.cyritec.support.presentation.issue.create.CreateIssuesState;
import ru.cyritec.support.presentation.issue.filters.FiltersIssuesSheetFragment;

public final class QrListObserver implements Observer {
    public final int action;
    /**
     * Declared as Object because each case expects a different owner type. Case 4 expects a
     * FragmentPeriodicStatementBinding instead of a fragment.
     */
    public final Object target;

    public QrListObserver(Object fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A mismatch between code and target fails with ClassCastException on the first change,
        // not at construction. For example, code 2 with a RegisterLandingFragment target expects
        // Boolean values, and observing a List with it would throw inside onChanged.
        switch (action) {
            case 0:
                QrListFragment.renderState((QrListFragment) target, (ListSbpState) value);
                return;
            case 1:
                RefundActivity.onStateChanged((RefundActivity) target, (RefundState) value);
                return;
            case 2:
                RegisterLandingFragment.updateButtonVisibility((RegisterLandingFragment) target, (Boolean) value);
                return;
            case 3:
                // Cast to a raw List, so the element types are not checked at this point.
                PeriodicStatementDocumentSheetFragment.onItemsLoaded((PeriodicStatementDocumentSheetFragment) target, (List) value);
                return;
            case 4:
                PeriodicStatementSheetFragment.onFormatsChanged((FragmentPeriodicStatementBinding) target, (List) value);
                return;
            case 5:
                PeriodicStatementsFragment.applyButtonState((PeriodicStatementsFragment) target, (ButtonState) value);
                return;
            case 6:
                CreateIssueActivity.onCreateIssuesState((CreateIssueActivity) target, (CreateIssuesState) value);
                return;
            // Any code outside 0 to 6 ends here, with the target cast to
            // FiltersIssuesSheetFragment and the value to IssueFilters.
            default:
                FiltersIssuesSheetFragment.onFilterChanged((FiltersIssuesSheetFragment) target, (IssueFilters) value);
        }
    }
}
