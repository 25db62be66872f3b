/*
 * Single shared item of the Error type, declared as an object so every list reuses one instance
 * with one id; bind sets nothing.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import ru.cyritec.common_ui_operation_adapter.databinding.ItemErrorWithImgOperationBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

object ErrorItem : BaseItem<ItemErrorWithImgOperationBinding>(Types.Error.ordinal) {
    override fun bind(
        binding: ItemErrorWithImgOperationBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
    }
}
