/*
 * Observes two LiveData streams for MainSignFragment, routing by caseId: 0 passes a List to the
 * items handler, and any other value passes an Integer to the value handler.
 */
package ru.cyritec.authority.presentation.fragment.auth;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MainSignObserver implements Observer {
    public final int caseId;
    public final MainSignFragment fragment;

    public MainSignObserver(MainSignFragment mainSignFragment, int i) {
        this.caseId = i;
        this.fragment = mainSignFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i == 0) {
            // The raw List cast checks only the container type, never its elements.
            MainSignFragment.onItemsChanged(this.fragment, (List) obj);
        } else {
            MainSignFragment.onValueChanged(this.fragment, (Integer) obj);
        }
    }
}
