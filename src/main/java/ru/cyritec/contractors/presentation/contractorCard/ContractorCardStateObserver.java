/*
 * Forwards each value an androidx Observer receives to one of three static handlers on
 * ContractorCardFragment, chosen by the int given at construction, so one class serves the
 * contractor, list and state streams.
 */
package ru.cyritec.contractors.presentation.contractorCard;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.contractors.model.Contractor;

public final class ContractorCardStateObserver implements Observer {
    /** Selects which fragment handler receives the update. */
    public final int type;
    public final ContractorCardFragment fragment;

    public ContractorCardStateObserver(ContractorCardFragment contractorCardFragment, int i) {
        this.type = i;
        this.fragment = contractorCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ContractorCardFragment.onContractorChanged(this.fragment, (Contractor) obj);
                return;
            case 1:
                ContractorCardFragment.onListChanged(this.fragment, (List) obj);
                return;
            // Every type other than 0 and 1 lands here, so such an observer must only see
            // ContractorCardState values or the cast throws.
            default:
                ContractorCardFragment.onStateChanged(this.fragment, (ContractorCardState) obj);
                return;
        }
    }
}
