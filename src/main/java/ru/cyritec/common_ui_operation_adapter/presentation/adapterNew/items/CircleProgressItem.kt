/*
 * Item of the CircleProgress type, bound to a FooterProgressBinding; its bind sets nothing on the
 * binding and ignores the position and listener.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import ru.cyritec.common_ui_operation_adapter.databinding.FooterProgressBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

class CircleProgressItem : BaseItem<FooterProgressBinding>(Types.CircleProgress.ordinal) {

    override fun bind(
        binding: FooterProgressBinding,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    ) {
    }
}
