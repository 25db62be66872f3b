/*
 * Hides the soft keyboard on a master fragment binding through one of four static routines, picked
 * by an action code fixed at construction; as a Runnable it can be handed to anything that accepts
 * one.
 */
package ru.cyritec.input_master.data.items;

import ru.cyritec.input_master.data.items.simple.ISimpleItem;
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding;

public final class ItemActionRunnable implements Runnable {
    public final int action;
    public final BaseMasterFragmentBinding binding;

    public ItemActionRunnable(BaseMasterFragmentBinding binding, int action) {
        this.action = action;
        this.binding = binding;
    }

    @Override
    public void run() {
        // 0 goes to BeneficiaryPrivateTypeInputItem, 1 to NdsInputItem, 2 to PayerNameInputItem;
        // 3, -1 or any other value falls to ISimpleItem.
        switch (action) {
            case 0 -> BeneficiaryPrivateTypeInputItem.hideInputKeyboard(binding);
            case 1 -> NdsInputItem.hideKeyboard(binding);
            case 2 -> PayerNameInputItem.hideKeyboard(binding);
            default -> ISimpleItem.hideKeyboard(binding);
        }
    }
}
