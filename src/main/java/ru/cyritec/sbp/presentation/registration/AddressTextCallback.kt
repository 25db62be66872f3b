/*
 * Text callback installed by AddressMasterAction: each string it receives is passed, together with
 * the fragment it was built for, to the model's getAddressSuggestion.
 */
package ru.cyritec.sbp.presentation.registration

import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment

class AddressTextCallback(
    private val model: RegisterFormViewModel,
    private val fragment: DynamicListInputItemFragment<DynamicListInputItem>
) : (String) -> Unit {
    override fun invoke(it: String) {
        model.getAddressSuggestion(fragment, it)
    }
}
