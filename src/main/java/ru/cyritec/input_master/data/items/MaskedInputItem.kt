/*
 * Adds mask formatting to CommonInputItem using the decoro library by pushing the raw `value`
 * through a terminated mask built from maskSlots. getInputItemValue returns stripped or formatted
 * text depending on `strip`, getFormatInput always returns the formatted form, and both fall back
 * to the parent's value when there are no slots. initMaskInMaster installs the same mask on the
 * live TextView. initInMaster and updateInMaster write the masked value into the field.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment

/**
 * [CommonInputItem] для замаскированных полей
 *
 * Класс необходим для форматирования ввода по маске и для отображения значения
 * от источника данных в поле ввода
 *
 * [maskSlots] слоты маски для формата
 *
 * [strip] указывает вернуть значение без разделителей
 */
open class MaskedInputItem(
    id: String,
    inputType: Int = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
) : CommonInputItem(id, inputType) {

    /**
     * When null, no masking happens anywhere and every method falls back to the parent's value.
     */
    var maskSlots: Array<Slot>? = null

    var strip = true

    override fun getInputItemValue(): String {
        maskSlots?.let {
            // If the mask cannot be built, the unmasked parent value is returned instead.
            return formatInput(value, it, strip) ?: super.getInputItemValue()
        }
        return super.getInputItemValue()
    }

    fun getFormatInput(): String {
        maskSlots?.let {
            return formatInput(value, it, false) ?: super.getInputItemValue()
        }
        return super.getInputItemValue()
    }

    /**
     * A terminated mask drops characters past its last slot. insertFront fills the slots from the
     * start. With strip true, toUnformattedString leaves out the mask's fixed separators.
     */
    fun formatInput(
        textValue: String, maskSlots: Array<Slot>,
        strip: Boolean
    ): String? {
        val termMask = MaskImpl.createTerminated(maskSlots)
        termMask?.insertFront(textValue)

        return if (strip) {
            termMask?.toUnformattedString()
        } else {
            termMask?.toString()
        }
    }

    override fun initMaskInMaster(watcher: DescriptorFormatWatcher, input: TextView) {
        // The description is cleared whenever the mask is installed.
        description = ""
        val descriptor = MaskDescriptor()
        descriptor.setSlots(maskSlots)
        descriptor.setTerminated(true)
        // Leading fixed characters of the mask stay hidden until the user types into the first
        // slot.
        descriptor.setHideHardcodedHead(true)
        // The mask must be set on the watcher before installOn, so the first edit is already
        // formatted.
        watcher.changeMask(descriptor)
        watcher.installOn(input)
    }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        maskSlots?.let { slots ->
            val termMask = MaskImpl.createTerminated(slots)
            termMask.apply {
                setHideHardcodedHead(true)
                insertFront(value)
                // The field starts with the formatted text, not the stripped value.
                binding.itemInputMaster.input.setText(toString())
            }
        } ?: binding.itemInputMaster.input.setText(getInputItemValue())
    }

    override fun updateInMaster(binding: BaseMasterFragmentBinding, fragment: MasterFragment, activity: MasterActivity<*>, toDown: Boolean, callback: IInputItemCallback?) {
        super.updateInMaster(binding, fragment, activity, toDown, callback)
        // The text is rewritten only if a view tagged with this item's id is present in the
        // fragment's layout.
        binding.root.findViewWithTag<ViewGroup>(id)?.let {
            maskSlots?.let { slots ->
                val termMask = MaskImpl.createTerminated(slots)
                termMask.apply {
                    setHideHardcodedHead(true)
                    insertFront(value)
                    binding.itemInputMaster.input.setText(toString())
                }
            } ?: binding.itemInputMaster.input.setText(getInputItemValue())
        }
    }

}
