/*
 * Lets one Observer class serve two subscriptions by switching on a kind fixed at construction.
 * Kind 0 pushes each new list into a card actions adapter, and every other kind passes a Period to
 * the operations fragment.
 */
package ru.cyritec.cards.presentation.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.cards.presentation.adapter.CardActionsAdapter;
import ru.cyritec.filters.data.Period;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final Object target;

    public FragmentObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CardActionFragment.updateAdapterItems((CardActionsAdapter) target, (List) value);
                return;
            // Any kind other than 0 lands here, so target must be an OperationsFragment and value
            // a Period.
            default:
                OperationsFragment.onPeriodChanged((OperationsFragment) target, (Period) value);
                return;
        }
    }
}
