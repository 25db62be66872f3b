/*
 * Works like the state observer for a second group of six FormFragment handlers: the id chosen at
 * construction selects both the handler and the cast applied to each LiveData value.
 */
package ru.cyritec.payment_forms.presentation.fragments.form;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FormUpdateObserver implements Observer {
    public final int id;
    public final FormFragment fragment;

    public FormUpdateObserver(FormFragment formFragment, int i) {
        this.id = i;
        this.fragment = formFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                FormFragment.onEnabledInsideBankChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                // Only this branch passes the value uncast, so the print handler accepts any
                // object.
                FormFragment.onPrintFormRequested(this.fragment, obj);
                return;
            case 2:
                FormFragment.onScrollToErrorRequested(this.fragment, (Integer) obj);
                return;
            case 3:
                FormFragment.onItemsListChanged(this.fragment, (List) obj);
                return;
            case 4:
                FormFragment.onValidationErrorReceived(this.fragment, (String) obj);
                return;
            // Ids outside 0 to 4 all reach the loading handler and must carry a Boolean.
            default:
                FormFragment.onLoadingStateChanged(this.fragment, (Boolean) obj);
                return;
        }
    }
}
