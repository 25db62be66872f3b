/*
 * Shared LiveData observer for seven targets: each emitted value is cast and forwarded, together
 * with the captured target, to a static handler selected by the kind given at construction. The
 * target is typed Object because one kind takes an adapter rather than a fragment.
 */
package ru.cyritec.paycontrol.presentation.fragment;

import androidx.lifecycle.Observer;

import ru.cyritec.paycontrol.presentation.fragment.adapters.WebEnterAdapter;
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel;
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoViewModel;
import ru.cyritec.paycontrol_extensions.data.LoginQrInfo;
import ru.cyritec.paycontrol_extensions.data.model.KeyModel;

public final class FragmentValueObserver implements Observer {
    public final int kind;
    public final Object target;

    public FragmentValueObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 1, 2 and 5 all expect a String value but different targets (KeyInfoFragment,
        // OTPFragment, TransactionFragment), so picking the wrong one of these kinds is caught
        // only by the target cast, which throws ClassCastException.
        switch (kind) {
            case 0:
                DemandInfoFragment.onViewDataChanged((DemandInfoFragment) target, (DemandInfoViewModel.ViewData) value);
                return;
            case 1:
                KeyInfoFragment.setToolbarTitle((KeyInfoFragment) target, (String) value);
                return;
            case 2:
                OTPFragment.updateQrCode((OTPFragment) target, (String) value);
                return;
            case 3:
                PinCheckFragment.handleResult((PinCheckFragment) target, (PinCheckViewModel.Result) value);
                return;
            case 4:
                SubscribesFragment.confirmKeyItem((SubscribesFragment) target, (KeyModel.ConfirmKeyItem) value);
                return;
            case 5:
                TransactionFragment.setCancelText((TransactionFragment) target, (String) value);
                return;
            // Every kind above 5, and any negative kind, lands here; the target must then be a
            // WebEnterAdapter rather than a fragment, and the value a LoginQrInfo.
            default:
                WebEnterFragment.bindLoginInfo((WebEnterAdapter) target, (LoginQrInfo) value);
                return;
        }
    }
}
