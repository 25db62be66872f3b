/*
 * Item of the SkeletonProgress type, bound to an ItemProgressViewBinding; its bind sets nothing on
 * the binding.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import ru.cyritec.common_ui_operation_adapter.databinding.ItemProgressViewBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

class SkeletonProgressItem : BaseItem<ItemProgressViewBinding>(Types.SkeletonProgress.ordinal) {

    override fun bind(
        binding: ItemProgressViewBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
    }
}
