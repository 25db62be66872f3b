/*
 * Stateless Observer that casts each emitted value to OperationTotal and hands it to
 * OperationsFragment's static onInfoChanged, with no fragment instance captured.
 */
package ru.cyritec.account.presentation.fragment;

// Forwards OperationTotal updates to OperationsFragment.
public final class OperationTotalObserver implements androidx.lifecycle.Observer {
    @Override
    public final void onChanged(Object value) {
        ru.cyritec.account.presentation.fragment.OperationsFragment.onInfoChanged((ru.cyritec.data_operations.entities.OperationTotal) value);
    }
}
