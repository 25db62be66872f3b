/*
 * Passes a CompoundButton checked-state change, with the button and its new state, to one of
 * several fragment handlers picked by the selector given at construction. The fragment field is
 * typed only as Fragment and is narrowed inside onCheckedChanged. The caller must therefore pair
 * each selector with an instance of the matching fragment class. A mismatch shows up as a
 * ClassCastException on the first toggle, not when the listener is built.
 */
package ru.cyritec.authority.presentation.fragment.map;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsSheetFragment;
import ru.cyritec.filters.presentation.fragment.FiltersAccountSheetFragment;
import ru.cyritec.sms.presentation.fragment.SmsListFragment;
import ru.cyritec.sms.presentation.fragment.SmsSheetFragment;

public final class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int selector;

    public final Fragment fragment;

    public FragmentCheckedListener(Fragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int selector = this.selector;
        Fragment fragment = this.fragment;
        // Only 0 to 3 are explicit; every other value reaches the SmsSheetFragment handler, so an
        // unexpected selector is not ignored but quietly rerouted.
        switch (selector) {
            case 0: {
                FiltersPointSheetFragment.onFilterToggled((FiltersPointSheetFragment) fragment, compoundButton, isChecked);
                return;
            }
            case 1: {
                ContractorsSettingsSheetFragment.onSettingsSwitchToggled((ContractorsSettingsSheetFragment) fragment, compoundButton, isChecked);
                return;
            }
            case 2: {
                FiltersAccountSheetFragment.onCheckedChanged((FiltersAccountSheetFragment) fragment, compoundButton, isChecked);
                return;
            }
            case 3: {
                SmsListFragment.onCheckRuleChanged((SmsListFragment) fragment, compoundButton, isChecked);
                return;
            }
            default: {
                SmsSheetFragment.onToggleChanged((SmsSheetFragment) fragment, compoundButton, isChecked);
            }
        }
    }
}
