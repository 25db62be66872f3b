/*
 * Base for list rows: each item carries a view type number and an id, and fills its own view
 * binding, using the listener for clicks.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import androidx.viewbinding.ViewBinding

import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew

abstract class BaseItem<VB : ViewBinding>(val type: Int) {

    /**
     * Defaults to the hash code, so two equal data-class items get the same id.
     */
    open val id: Long
        get() = hashCode().toLong()

    abstract fun bind(
        binding: VB,
        position: Int,
        listener: OperationAdapterNew.OperationAccountListener
    )

    enum class Types {
        SkeletonProgress, CircleProgress, Message, DateHeader, Statement, Info, Error,
    }
}
