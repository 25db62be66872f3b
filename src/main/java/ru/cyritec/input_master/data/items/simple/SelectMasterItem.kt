/*
 * Master step that shows a two-option radio choice with an optional title (hint), description
 * (prompt) and comment line. initInMaster writes the fields into the layout and checks exactly one
 * button based on positiveSelect. updateInMaster only records a new choice in positiveSelect
 * without touching the view, so the radio buttons reflect it on the next initInMaster.
 */
package ru.cyritec.input_master.data.items.simple

import android.view.View
import androidx.fragment.app.Fragment
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding

class SelectMasterItem(id: String) : ISimpleItem(id) {

    var hint: String = ""

    var positiveText: String = ""

    var negativeText: String = ""

    var comment: String = ""

    /**
     * True checks the positive button and false checks the negative one; it defaults to positive.
     */
    var positiveSelect: Boolean = true

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)

        binding.itemInputMaster.descriptionSelect?.visibility =
            if (prompt.isNotEmpty()) View.VISIBLE else View.GONE

        // Each optional text view is hidden when its string is empty.
        binding.itemInputMaster.title.visibility =
            if (hint.isNotEmpty()) View.VISIBLE else View.GONE
        binding.itemInputMaster.title.text = hint

        binding.itemInputMaster.descriptionSelect.text = prompt

        binding.itemInputMaster.itemSelectTextView.text = comment

        binding.itemInputMaster.itemSelectTextView?.visibility =
            if (comment.isNotEmpty()) View.VISIBLE else View.GONE

        binding.itemInputMaster.itemSelectPositiveRadioButton.text = positiveText
        binding.itemInputMaster.itemSelectNegativeRadioButton.text = negativeText

        // Setting the two buttons to opposite values keeps exactly one of them checked.
        binding.itemInputMaster.itemSelectPositiveRadioButton.isChecked = positiveSelect
        binding.itemInputMaster.itemSelectNegativeRadioButton.isChecked = !positiveSelect
    }

    /**
     * The view parameter is not used; only the stored choice changes.
     */
    fun updateInMaster(view: View, selectPositive: Boolean) {
        positiveSelect = selectPositive
    }
}
