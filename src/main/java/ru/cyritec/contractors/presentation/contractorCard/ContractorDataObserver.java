/*
 * Passes observed values to ContractorCardFragment: type 0 sends a Contractor to
 * applyContractorView, and any other type sends a ContractorLight to onLightChanged.
 */
package ru.cyritec.contractors.presentation.contractorCard;

import androidx.lifecycle.Observer;

import ru.cyritec.contractors.model.Contractor;
import ru.cyritec.contractors.model.ContractorLight;

public final class ContractorDataObserver implements Observer {
    /** Selects which fragment handler receives the update. */
    public final int type;
    public final ContractorCardFragment fragment;

    public ContractorDataObserver(ContractorCardFragment contractorCardFragment, int i) {
        this.type = i;
        this.fragment = contractorCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ContractorCardFragment.applyContractorView(this.fragment, (Contractor) obj);
                return;
            // Any nonzero type reaches this branch, so the observed stream must then carry
            // ContractorLight; a Contractor here would throw ClassCastException.
            default:
                ContractorCardFragment.onLightChanged(this.fragment, (ContractorLight) obj);
                return;
        }
    }
}
