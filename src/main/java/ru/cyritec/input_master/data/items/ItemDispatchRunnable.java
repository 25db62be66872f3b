/*
 * Runs one of three static keyboard-hiding methods on the stored binding, chosen by the action
 * code given at construction.
 */
package ru.cyritec.input_master.data.items;

import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding;

public final class ItemDispatchRunnable implements Runnable {
    public final int action;
    public final BaseMasterFragmentBinding binding;

    public ItemDispatchRunnable(BaseMasterFragmentBinding binding, int action) {
        this.action = action;
        this.binding = binding;
    }

    @Override
    public void run() {
        // 0 goes to PayerAccountInputItem.hideKeyboardInMaster and 1 to PickerInputItem; any other
        // value falls to SearchInputItem.
        switch (action) {
            case 0 -> PayerAccountInputItem.hideKeyboardInMaster(binding);
            case 1 -> PickerInputItem.hideKeyboard(binding);
            default -> SearchInputItem.hideKeyboard(binding);
        }
    }
}
