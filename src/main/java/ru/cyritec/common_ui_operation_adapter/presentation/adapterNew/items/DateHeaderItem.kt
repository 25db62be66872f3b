/*
 * Header row that writes one date string into its header text, identified by that string.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import ru.cyritec.common_ui_operation_adapter.databinding.ItemHeaderStatementBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

data class DateHeaderItem(
    val date: String
) : BaseItem<ItemHeaderStatementBinding>(Types.DateHeader.ordinal) {

    /**
     * Hash of the date alone, so two headers for the same date share an id, e.g. two "01.02"
     * headers collide.
     */
    override val id: Long
        get() = date.hashCode().toLong()

    override fun bind(
        binding: ItemHeaderStatementBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
        binding.txtHeader.text = date
    }
}
