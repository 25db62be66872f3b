/*
 * A base callback whose overrides do nothing, so subclasses override only the events they need;
 * onPrevious forwards to the interface's default implementation.
 */
package ru.cyritec.input_master_new.master

import ru.cyritec.input_master_new.master.input_items.base.IInputItem

open class SimpleMasterCallbackNew : IMasterCallbackNew {

    override fun onClose() {
    }

    override fun onNext(inputItem: IInputItem) {
    }

    override fun onPrevious(inputItem: IInputItem) {
        super.onPrevious(inputItem)
    }

    override fun onSection(itemBlockIndex: Int, itemBlock: InputItemBlock, visible: Boolean) {
    }

    override fun showMaster(inputItem: IInputItem) {
    }
}
