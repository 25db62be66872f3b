/*
 * When the input item is present, points its dynamic-list fragment's callback at an
 * AddressTextCallback for the model, then clears the fragment; a null item does nothing.
 */
package ru.cyritec.sbp.presentation.registration

import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem

class AddressMasterAction(
    private val inputItem: DynamicListInputItem?,
    private val model: RegisterFormViewModel
) : () -> Unit {
    override fun invoke() {
        inputItem?.let {
            it.getDynamicListFragment().apply {
                callback = AddressTextCallback(model, this)
                it.clearFragment()
            }
        }
    }
}
