/*
 * Routes a click to one of two static ProfileSettingFragment handlers, chosen by the action id
 * given at construction.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment;

import android.view.View;

public final class ProfileSettingSwitchClickListener implements View.OnClickListener {
    public final int actionId;
    public final ProfileSettingFragment fragment;

    public ProfileSettingSwitchClickListener(ProfileSettingFragment profileSettingFragment, int i) {
        this.actionId = i;
        this.fragment = profileSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 goes to onBackClicked; any other value, not just 1, goes to onSubscribesClicked.
        switch (this.actionId) {
            case 0:
                ProfileSettingFragment.onBackClicked(this.fragment, view);
                return;
            default:
                ProfileSettingFragment.onSubscribesClicked(this.fragment, view);
                return;
        }
    }
}
