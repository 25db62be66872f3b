/*
 * Multiline payment-purpose input that shows a live "length/limit" counter and caps typed length,
 * leaving room for a prompt part. setPromptPurpose records how many characters the prompt adds.
 * onChange subtracts that from purposeMaxSize to set both the counter and an
 * InputFilter.LengthFilter. It runs on init and after every update, and each assignment to value
 * is passed to the listener.
 */
package ru.cyritec.input_master.data.items

import android.text.InputFilter

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment

/**
 *  Мультилайновый инпут с определением текущего значения
 * */
class PurposePaymentInputItem(
    id: String,
    showSizeLabel: Boolean = false,
) : MultilineCommonInputItem(
    id = id,
    showSizeLabel = showSizeLabel,
) {

    var purposePrompt: String = ""
    var purposePromptLength: Int = 0
    /**
     * Total limit for prompt plus typed purpose; the user's limit is this minus
     * purposePromptLength.
     */
    var purposeMaxSize: Int = 254

    /**
     * Marked transient so serialization of the item skips the listener.
     */
    @Transient
    var listener: Listener? = null

    override var value: String = ""
        set(value) {
            field = value
            listener?.onTextChanged(value)
        }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        onChange(binding.itemInputMaster)
        checkAndUpdateDefaultDescription(binding)
    }

    fun onChange(inputBinding: ItemInputMasterBinding) = inputBinding.run {
        // Example: purposeMaxSize 254 and purposePromptLength 20 give 234, so the counter reads
        // "0/234" for an empty value and typing stops at 234 characters.
        val maxSize = purposeMaxSize - purposePromptLength
        secondTitle.isVisible = true
        secondTitle.text = "${value.length}/$maxSize"
        input.filters = arrayOf(InputFilter.LengthFilter(maxSize))
    }

    /**
     * установка текущего значения назначения платежа и значения, которое будет автоматически поставляться
     * @param prompt - назначение платежа с промтом
     * @param originalPurpose - оригинальное назначение платежа, которое вводит пользователь
     * */
    fun setPromptPurpose(prompt: String, originalPurpose: String) {
        // One extra character is reserved only when originalPurpose is empty. Example: prompt of
        // 10 with original of 4 gives 6. Prompt of 10 with empty original gives 11.
        val spaceChar = if (originalPurpose.isEmpty()) 1 else 0
        purposePromptLength = prompt.length - originalPurpose.length + spaceChar
        purposePrompt = prompt
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        fromActivity: Boolean,
        callback: IInputItemCallback?,
    ) {
        super.updateInMaster(binding, fragment, activity, fromActivity, callback)
        // Reapplied after the base update so counter and filter follow the current value and any
        // new prompt length.
        onChange(binding.itemInputMaster)
    }

    interface Listener {
        fun onTextChanged(purpose: String) = Unit
    }
}
