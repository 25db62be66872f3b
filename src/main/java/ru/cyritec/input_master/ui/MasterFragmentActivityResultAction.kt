/*
 * Holds one activity result and, when run against a master activity, hands it to the captured
 * input item.
 */
package ru.cyritec.input_master.ui

import android.content.Intent
import ru.cyritec.input_master.base.BaseInputMasterViewModelActivity
import ru.cyritec.input_master.data.items.IInputItem

class MasterFragmentActivityResultAction(
    private val inputItem: IInputItem,
    private val fragment: MasterFragment,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : (BaseInputMasterViewModelActivity<*>) -> Unit {
    override fun invoke(act: BaseInputMasterViewModelActivity<*>) {
        // The constraint layout is read from the fragment's binding when this runs, not when the
        // action is built.
        inputItem.onActivityResultInMaster(
            fragment.binding.constraintLayout,
            act,
            requestCode,
            resultCode,
            data
        )
    }
}
