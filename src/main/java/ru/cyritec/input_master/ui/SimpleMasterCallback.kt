/*
 * No-op IMasterCallback, so subclasses override only the callbacks they need.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.input_master.data.items.IInputItem

open class SimpleMasterCallback : IMasterCallback {

    override fun showMaster(inputItem: IInputItem) {

    }

    override fun onPasswordEyeClick(visible: Boolean) {

    }
}
