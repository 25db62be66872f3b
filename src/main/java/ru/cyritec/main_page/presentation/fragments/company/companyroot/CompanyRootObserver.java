/*
 * Routes values from four LiveData sources to CompanyRootFragment callbacks, chosen by the type
 * passed to the constructor: filters, progress title flag, root state and operations count.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import ru.cyritec.filters.data.FiltersBase;

public final class CompanyRootObserver implements Observer {
    /* Selects which fragment callback receives the observed value. */
    public final int type;

    public final CompanyRootFragment fragment;

    public CompanyRootObserver(CompanyRootFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                CompanyRootFragment.onFiltersChanged(this.fragment, (FiltersBase) value);
                return;
            case 1:
                CompanyRootFragment.onProgressTitleChanged(this.fragment, (Boolean) value);
                return;
            case 2:
                CompanyRootFragment.onRootStateChanged(this.fragment, (CompanyRootState) value);
                return;
            default:
                // Types 0 to 2 are matched exactly; any other type, not only 3, reaches this
                // branch and expects a kotlin Pair.
                CompanyRootFragment.onOperationsCountChanged(this.fragment, (Pair) value);
                return;
        }
    }
}
