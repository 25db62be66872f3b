/*
 * Holds the fragment's master state: a mutable current index and the item blocks, with inputItems
 * flattening every block's items in order on each read.
 */
package ru.cyritec.input_master_new.master

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

open class NewMasterFragmentViewModel(application: Application) :
    AndroidViewModel(application) {

    var currentInputItemIndex: Int = 0
    open var inputItemsBlocks: ArrayList<InputItemBlock> = ArrayList()

    val inputItems: List<IInputItem> get() = inputItemsBlocks.flatMap { it.items }
}
