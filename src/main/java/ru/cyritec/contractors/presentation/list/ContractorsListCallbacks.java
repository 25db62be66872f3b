/*
 * Bridges the contractors list fragment to two callback interfaces, forwarding toolbar menu clicks
 * and an activity result to its static handlers.
 */
package ru.cyritec.contractors.presentation.list;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

public final class ContractorsListCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback {
    public final ContractorsListFragment fragment;

    public ContractorsListCallbacks(ContractorsListFragment contractorsListFragment) {
        this.fragment = contractorsListFragment;
    }

    /**
     * The result must be an Intent, so this callback fits only a launcher whose contract yields an
     * Intent; handleContractorCreated decides what to do with it.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ContractorsListFragment.handleContractorCreated(this.fragment, (Intent) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return ContractorsListFragment.handleMenuItemClick(this.fragment, menuItem);
    }
}
