/*
 * Observes a LiveData stream and passes each new value to a fragment handler chosen by kind, with
 * the value cast to the type that handler takes. One class covers three screens, so the kind, the
 * fragment and the observed data must agree.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import ru.cyritec.paycontrol.presentation.viewmodel.SetPINViewModel;
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState;

public final class FragmentStateObserver implements Observer {
    public final int kind;
    public final Fragment fragment;

    public FragmentStateObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // Kind 0 expects a DemandInfoFragment and a DemandInfoState, kind 1 an OTPFragment and an
        // Integer, and any other kind a SetPINFragment and a SetPINViewModel.Result; a null value
        // passes the cast and reaches the handler as null.
        switch (kind) {
            case 0:
                DemandInfoFragment.onViewStateChanged((DemandInfoFragment) fragment, (DemandInfoState) value);
                return;
            case 1:
                OTPFragment.onSmsTypeChanged((OTPFragment) fragment, (Integer) value);
                return;
            default:
                SetPINFragment.onResultChanged((SetPINFragment) fragment, (SetPINViewModel.Result) value);
                return;
        }
    }
}
