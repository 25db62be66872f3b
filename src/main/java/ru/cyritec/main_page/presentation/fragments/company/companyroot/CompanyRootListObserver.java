/*
 * Routes values from three LiveData sources to CompanyRootFragment callbacks, with the type given
 * to the constructor deciding both the target and the cast applied to the value.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot;

import androidx.lifecycle.Observer;

import java.util.List;

import ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel.CompanyRootViewModel;

public final class CompanyRootListObserver implements Observer {
    /* Selects which fragment callback receives the observed value. */
    public final int type;

    public final CompanyRootFragment fragment;

    public CompanyRootListObserver(CompanyRootFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 expects an Integer adapter type and 1 a List of company groups; every other value
        // is cast to NotificationNavigation, so a source of the wrong kind shows up as
        // ClassCastException on its first emission.
        switch (this.type) {
            case 0:
                CompanyRootFragment.onAdapterTypeChanged(this.fragment, (Integer) value);
                return;
            case 1:
                CompanyRootFragment.onCompanyGroupChanged(this.fragment, (List) value);
                return;
            default:
                CompanyRootFragment.onNotificationNavigation(this.fragment, (CompanyRootViewModel.NotificationNavigation) value);
                return;
        }
    }
}
