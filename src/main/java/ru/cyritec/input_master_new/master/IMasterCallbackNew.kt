/*
 * Callback through which the input master reports the section being shown, forward and back steps,
 * requests to show an item, and closing; onPrevious is optional to override.
 */
package ru.cyritec.input_master_new.master

import ru.cyritec.input_master_new.master.input_items.base.IInputItem

interface IMasterCallbackNew {
    fun onSection(
        index: Int,
        block: InputItemBlock,
        parcelableState: Boolean
    )

    fun onNext(inputItem: IInputItem)

    /** Реализация по умолчанию ничего не делает. */
    fun onPrevious(inputItem: IInputItem) {}

    fun showMaster(inputItem: IInputItem)

    fun onClose()
}
