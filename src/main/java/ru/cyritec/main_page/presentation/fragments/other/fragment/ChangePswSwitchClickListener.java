/*
 * Routes a click to one of two static ChangePswFragment handlers, chosen by the action id fixed at
 * construction.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment;

import android.view.View;

public final class ChangePswSwitchClickListener implements View.OnClickListener {
    public final int actionId;
    public final ChangePswFragment fragment;

    public ChangePswSwitchClickListener(ChangePswFragment changePswFragment, int i) {
        this.actionId = i;
        this.fragment = changePswFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onBackClick; every other id, including negative ones, goes to
        // onHideInputClick.
        switch (this.actionId) {
            case 0:
                ChangePswFragment.onBackClick(this.fragment, view);
                return;
            default:
                ChangePswFragment.onHideInputClick(this.fragment, view);
                return;
        }
    }
}
