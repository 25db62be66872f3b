/*
 * Observes LiveData for the periodic statement sheet and applies each value straight to the view
 * binding held at construction, not to a fragment.
 */
package ru.cyritec.statement.presentation.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.statement.databinding.FragmentPeriodicStatementBinding;

public final class PeriodicBindingObserver implements Observer {
    public final int id;
    public final FragmentPeriodicStatementBinding binding;

    public PeriodicBindingObserver(FragmentPeriodicStatementBinding fragmentPeriodicStatementBinding, int id) {
        this.id = id;
        this.binding = fragmentPeriodicStatementBinding;
    }

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        FragmentPeriodicStatementBinding fragmentPeriodicStatementBinding = this.binding;
        // Id 0 takes a Boolean for the add-in-all visibility; any other id takes a raw List of
        // periods, with element types unchecked.
        switch (id) {
            case 0:
                PeriodicStatementSheetFragment.onAddInAllVisibilityChanged(fragmentPeriodicStatementBinding, (Boolean) obj);
                return;
            default:
                PeriodicStatementSheetFragment.onPeriodsChanged(fragmentPeriodicStatementBinding, (List) obj);
                return;
        }
    }
}
