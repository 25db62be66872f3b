/*
 * NDS rate field in which a row of chips, one per entry of list, picks the rate, and the input is
 * either disabled or opened for a typed amount. initInMaster sets up the input and builds the
 * chips. onItemClick and setAmount update ndsRate, amount, value and the "prefix= sum"
 * description, and updateInMaster pulls a typed amount back from the input before the base update.
 * ndsText is loaded in initInMaster, so descriptions built earlier start without the prefix.
 */
package ru.cyritec.input_master.data.items

import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.cyritec.base.ui.payment.NdsUIUtil
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master.R
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils

/**
 * Each pair holds a chip label and whether picking it disables the input (true) or asks for a
 * typed amount (false).
 */
open class NdsInputItem(
    id: String,
    val list: List<Pair<String, Boolean>> = NdsUIUtil.getNDSMasterPercents()
) : CommonInputItem(id, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) {

    /**
     * Called from onItemClick with the new rate and whether the call was the automatic
     * preselection, except for rates that isRateAmount accepts.
     */
    var listener: ((nds: String, fixedAmount: Boolean) -> Unit)? = null

    /**
     * True while the chosen rate expects a typed amount; updateInMaster then copies the input text
     * into amount.
     */
    var specifiedAmount: Boolean = false
    var amount: String = ""
        private set
    var ndsRate: String = ""
        private set
    private var currency: String = ""
    private var ndsText: String = ""

    private fun initAmountPresets(binding: BaseMasterFragmentBinding) {
        // With no presets no chips are added, and the input stays disabled as initInMaster left it
        // unless the rate check there opens it.
        if (list.isEmpty()) {
            return
        }
        val scrollView = HorizontalScrollView(binding.root.context)
        scrollView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val chipGroup = ChipGroup(binding.root.context, null)
        chipGroup.chipSpacingHorizontal = DisplayUtils.dp2pxi(binding.root.context, 8f)
        chipGroup.chipSpacingVertical = DisplayUtils.dp2pxi(binding.root.context, 8f)

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val leftRightMarginValue = DisplayUtils.dp2pxi(binding.root.context, 16f)
        params.setMargins(
            leftRightMarginValue,
            leftRightMarginValue,
            leftRightMarginValue,
            leftRightMarginValue
        )
        //Чтобы последний чип не был у самого края
        chipGroup.setPadding(
            chipGroup.paddingLeft,
            chipGroup.paddingTop,
            leftRightMarginValue * 2,
            chipGroup.paddingBottom
        )
        chipGroup.layoutParams = params

        val value = value
        // matches() needs the whole value to be a plain number: "20" and "10.5" enable the input,
        // while "" or "20%" leave it disabled.
        val pattern = Pattern.compile("(?<=^| )\\d+(\\.\\d+)?(?=$| )")
        val m: Matcher = pattern.matcher(value)
        binding.itemInputMaster.input.isEnabled = m.matches()

        val chipList = mutableListOf<Chip>()
        list.forEach { ndsPercent ->
            val chip = Chip(binding.root.context, null)
            chip.text = ndsPercent.first
            chip.tag = ndsPercent.second
            // A chip starts selected when its label maps to the current ndsRate.
            chip.isSelected = ndsRate == NdsUIUtil.getRateByUIValue(ndsPercent.first)
            setChipTextColor(chip.isSelected, chip)
            chip.setChipBackgroundColorResource(R.color.nds_chips_background)

            chip.setOnClickListener {
                onItemClick(chipList, chip, ndsPercent, binding.itemInputMaster, false)
            }
            chipList.add(chip)
            // A preselected chip is run through onItemClick with the flag set, so the stored
            // amount is kept; only chips already added are cleared at that moment.
            if (chip.isSelected) {
                onItemClick(chipList, chip, ndsPercent, binding.itemInputMaster, true)
            }
            chipGroup.addView(chip)
        }
        binding.inputItemDescription.addView(scrollView)
        scrollView.addView(chipGroup)
    }

    fun onItemClick(
        chipList: List<Chip>,
        chip: Chip,
        ndsPercent: Pair<String, Boolean>,
        binding: ItemInputMasterBinding,
        isDefaultNds20: Boolean
    ) {
        chipList.forEach { chips ->
            chips.isSelected = false
            setChipTextColor(chips.isSelected, chips)
        }
        chip.isSelected = true
        // Only a user click clears the amount; the automatic preselection keeps it.
        if (!isDefaultNds20) {
            amount = ""
        }
        ndsRate = NdsUIUtil.getRateByUIValue(ndsPercent.first)
        specifiedAmount = !ndsPercent.second
        // setAmount recomputes value before setText, so the input shows the value for the new
        // rate.
        setAmount(amount, ndsRate, currency)
        binding.input.setText(value)
        if (ndsPercent.second) {
            binding.input.isEnabled = false
            KeyboardUtils.hideKeyboard(binding.input)
        } else {
            binding.input.isEnabled = true
            binding.input.requestFocus()
            KeyboardUtils.showKeyboard(binding.input)
        }
        setChipTextColor(chip.isSelected, chip)
        if (!NdsUIUtil.isRateAmount(ndsRate)) {
            listener?.invoke(ndsRate, isDefaultNds20)
        }
    }

    private fun setChipTextColor(isSelected: Boolean, chip: Chip) {
        if (isSelected) {
            chip.setTextColor(Color.WHITE)
        } else {
            chip.setTextColor(ContextCompat.getColor(chip.context, R.color.dark80))
        }
    }

    private fun updateValue() {
        // Both setAmount and setShortAmount call this, so value follows every change of rate or
        // amount.
        value = NdsUIUtil.convertToMasterUINDSRateValue(ndsRate, amount)
    }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        description = ""

        ndsText = binding.root.context.getString(R.string.item_requisite_nds_amount_hint_prefix_master)

        updateIcon(binding.itemInputMaster)
        binding.itemInputMaster.input.inputType = inputType
        binding.itemInputMaster.input.isEnabled = false
        binding.itemInputMaster.description2.isGone = true
        binding.itemInputMaster.root.postDelayed({
            KeyboardUtils.hideKeyboard(binding.itemInputMaster.root)
        }, 300)

        binding.itemInputMaster.input.setText(value)

        // Runs after the input text is set, since the preset code checks value and may enable the
        // input and preselect a chip.
        initAmountPresets(binding)
        // For a rate that isRateAmount accepts, the input holds the plain amount instead of the
        // combined value and is opened for typing; this runs after the presets, so it overrides
        // their enabled state.
        if (NdsUIUtil.isRateAmount(ndsRate)) {
            specifiedAmount = true
            value = amount
            binding.itemInputMaster.input.setText(amount)
            binding.itemInputMaster.input.isEnabled = true
            binding.itemInputMaster.input.requestFocus()
            KeyboardUtils.showKeyboard(binding.itemInputMaster.input)
        }
    }

    fun setAmount(amount: String, ndsRate: String, currency: String) {
        this.amount = amount
        // An empty rate falls back to the default from NdsUIUtil.
        this.ndsRate = ndsRate.ifEmpty { NdsUIUtil.getNDSMasterDefaultValue() }
        this.currency = currency

        updateValue()

        val formattedAmount = CurrencyUtil.getFullSum(
            currency,
            amount.replace(",", ".").toDoubleOrNull() ?: 0.0
        )

        description = "$ndsText= $formattedAmount"
    }

    fun setShortAmount(amount: String) {
        this.amount = amount

        updateValue()

        val formattedAmount = CurrencyUtil.getFullSum(
            currency,
            amount.toDoubleOrNull() ?: 0.0
        )

        description = "$ndsText= $formattedAmount"
    }

    fun clearAmount() {
        // An empty amount recomputes value and shows the description with a zero sum.
        setShortAmount("")
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        isChanged: Boolean,
        callback: IInputItemCallback?
    ) {
        // Reads the typed amount only when the rate expects one, then rebuilds value and
        // description before the base update uses them.
        if (specifiedAmount) {
            amount = binding.itemInputMaster.input.text.toString()
            setAmount(amount, ndsRate, currency)
        }
        super.updateInMaster(binding, fragment, activity, isChanged, callback)
    }

    override fun checkAndUpdateDefaultDescription(binding: BaseMasterFragmentBinding) {
        with(binding) {
            // With an empty prompt the description view is left unchanged.
            if (prompt.isNotEmpty()) {
                descriptionScrollView.visibility = View.VISIBLE
                descriptionScrollView.text = prompt
            }
        }
    }
}
