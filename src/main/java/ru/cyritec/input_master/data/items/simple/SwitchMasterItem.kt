/*
 * Master step showing one switch with a title, an optional prompt and a comment line below it. The
 * comment is visible only when it is non-empty and either the switch is on or showCommentAlways is
 * set. initInMaster draws the state from the fields. updateInMaster applies the same visibility
 * rule for a new on/off value and stores it, leaving the switch's checked state alone.
 */
package ru.cyritec.input_master.data.items.simple

import android.view.View
import androidx.fragment.app.Fragment
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding

class SwitchMasterItem(id: String) : ISimpleItem(id) {

    var select: Boolean = false

    var title: String = ""

    var comment: String = ""

    var showCommentAlways: Boolean = false

    fun isSelected() = select

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)

        binding.itemInputMaster.descriptionSwitch.visibility =
            if (prompt.isNotEmpty()) View.VISIBLE else View.GONE
        binding.itemInputMaster.descriptionSwitch.text = prompt

        binding.itemInputMaster.itemSwitch.isChecked = select
        binding.itemInputMaster.itemSwitch.text = title

        binding.itemInputMaster.itemSwitchTextView.text = comment
        binding.itemInputMaster.itemSwitchTextView.visibility =
            if ((select || showCommentAlways) && comment.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun updateInMaster(binding: BaseMasterFragmentBinding, selectPositive: Boolean) {
        // Uses the new value directly, so its visibility matches what initInMaster would show
        // after select is stored below.
        binding.itemInputMaster.itemSwitchTextView.visibility =
            if ((selectPositive || showCommentAlways) && comment.isNotEmpty()) View.VISIBLE else View.GONE
        select = selectPositive
    }
}
