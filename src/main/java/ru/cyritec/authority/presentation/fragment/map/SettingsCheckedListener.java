/*
 * Sends checked-state changes from switches and checkboxes on many screens to a static handler
 * picked by the selector set at construction, passing along the button and its new state. The
 * target is held as Object and cast in each branch. The caller must supply the instance that
 * branch expects, since the listener does no checking of its own. A wrong pairing throws
 * ClassCastException when the control is toggled.
 */
package ru.cyritec.authority.presentation.fragment.map;

import android.widget.CompoundButton;

import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment;
import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsSheetFragment;
import ru.cyritec.fx_online.databinding.TestCustomTimeRuleSheetBinding;
import ru.cyritec.fx_online.testing.FxCustomTimeRuleSheet;
import ru.cyritec.input_master.ui.MasterFragment;
import ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment;
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesFragment;
import ru.cyritec.notification.presentation.settings.other.NotificationOtherFragment;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int selector;

    /**
     * The type this must have depends on the selector, as shown by the cast in each branch below.
     */
    public final Object target;

    public SettingsCheckedListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int selector = this.selector;
        Object target = this.target;
        // Nine branches: 0 to 7 are explicit, and all other values go to
        // NotificationOtherFragment.
        switch (selector) {
            case 0: {
                FilterPointMoreFragment.onFilterCheckedChanged((FilterPointMoreFragment) target, compoundButton, isChecked);
                return;
            }
            case 1: {
                FiltersPointSheetFragment.onWorkTimeToggled((FiltersPointSheetFragment) target, compoundButton, isChecked);
                return;
            }
            case 2: {
                CardMakeInfoFragment.onEmailSwitchChanged((CardMakeInfoFragment) target, compoundButton, isChecked);
                return;
            }
            case 3: {
                ContractorsSettingsSheetFragment.onSettingsSwitchChanged((ContractorsSettingsSheetFragment) target, compoundButton, isChecked);
                return;
            }
            case 4: {
                // Unlike the other branches, selector 4 needs the target to be a
                // TestCustomTimeRuleSheetBinding rather than a fragment; that binding is handed to
                // the FxCustomTimeRuleSheet handler.
                FxCustomTimeRuleSheet.onCustomTimeRuleToggled((TestCustomTimeRuleSheetBinding) target, compoundButton, isChecked);
                return;
            }
            case 5: {
                MasterFragment.onSwitchChanged((MasterFragment) target, compoundButton, isChecked);
                return;
            }
            case 6: {
                ProfileSettingFragment.onTouchCheckedChanged((ProfileSettingFragment) target, compoundButton, isChecked);
                return;
            }
            case 7: {
                NotificationDevicesFragment.handleSwitchChanged((NotificationDevicesFragment) target, compoundButton, isChecked);
                return;
            }
            default: {
                NotificationOtherFragment.onSettingCheckedChanged((NotificationOtherFragment) target, compoundButton, isChecked);
            }
        }
    }
}
