/*
 * Bottom sheet that edits the FX time rule held in CustomTimeRuleStorage. Setup attaches input
 * listeners to the four hour and minute fields, loads the stored rule, and shows the fields only
 * while the switch is on. Apply parses the fields into a new rule, or stores null when the switch
 * is off, and then dismisses the sheet.
 */
package ru.cyritec.fx_online.testing

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.base.util.TimeUtils
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.TestCustomTimeRuleSheetBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.onText
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FxCustomTimeRuleSheet : BaseSheetDialogFragment() {

    override val layoutId: Int
        get() = R.layout.test_custom_time_rule_sheet

    override fun initUi(view: View) {
        binding.tvApply.setDebouncedClickListener(action = { saveAndClose() })
        setupView()
    }

    /**
     * Binds to the fragment's root view, so it can be used only once that view exists, as it does
     * in initUi.
     */
    private val binding: TestCustomTimeRuleSheetBinding by viewBinding(viewBinder = { fragment: Fragment ->
        TestCustomTimeRuleSheetBinding.bind(fragment.requireView())
    })

    /**
     * With no rule, each field gets the text "null", which setupListener treats as empty and
     * replaces with "0".
     */
    private fun initValues(fxTimeRule: TimeUtils.CustomTimeRule?) {
        binding.scCustomTimeRule.isChecked = (fxTimeRule != null)
        binding.etStartHour.setText(fxTimeRule?.startHour.toString())
        binding.etStartMinute.setText(fxTimeRule?.startMinute.toString())
        binding.etEndHour.setText(fxTimeRule?.endHour.toString())
        binding.etEndMinute.setText(fxTimeRule?.endMinute.toString())
        binding.llFields.isGone = !binding.scCustomTimeRule.isChecked
    }

    private fun saveAndClose() {
        // toInt depends on the field listeners having already turned each field into a number
        // string.
        CustomTimeRuleStorage.fxTimeRule = if (binding.scCustomTimeRule.isChecked) {
            TimeUtils.CustomTimeRule(
                binding.etStartHour.text.toString().toInt(),
                binding.etStartMinute.text.toString().toInt(),
                binding.etEndHour.text.toString().toInt(),
                binding.etEndMinute.text.toString().toInt(),
            )
        } else {
            null
        }
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun setupListener(editText: EditText, type: Type) {
        // Normalises each edit. Empty text or "null" becomes "0" and skips the range check, and a
        // leading zero is dropped, so "07" becomes "7". Then hours above 23 become "23" and
        // minutes above 59 become "59". The range check reads the text from before the zero was
        // dropped, so the minute "075" counts as 75 and becomes "59".
        editText.onText {
            when {
                it == "null" || it.isEmpty() -> {
                    editText.setText("0")
                    // Replacing the text resets the cursor, so it is moved back to the end.
                    editText.setSelection(editText.text.length)
                    return@onText
                }
                it.length > 1 && it.startsWith("0") -> {
                    editText.setText(it.substring(1))
                    editText.setSelection(editText.text.length)
                }
            }

            when (type) {
                Type.HOUR -> {
                    if (it.toInt() > 23) {
                        editText.setText("23")
                        editText.setSelection(editText.text.length)
                    }
                }
                Type.MINUTE -> {
                    if (it.toInt() > 59) {
                        editText.setText("59")
                        editText.setSelection(editText.text.length)
                    }
                }
            }
        }
    }

    private fun setupView() {
        // The listeners are attached before initValues writes the stored rule into the fields.
        setupListener(binding.etStartHour, Type.HOUR)
        setupListener(binding.etStartMinute, Type.MINUTE)
        setupListener(binding.etEndHour, Type.HOUR)
        setupListener(binding.etEndMinute, Type.MINUTE)

        initValues(CustomTimeRuleStorage.fxTimeRule)

        binding.scCustomTimeRule.setOnCheckedChangeListener { button, isChecked ->
            onCustomTimeRuleToggled(binding, button, isChecked)
        }
    }

    /**
     * Sets the limit that setupListener clamps to: 23 for hours and 59 for minutes.
     */
    enum class Type {
        HOUR, MINUTE
    }

    companion object {
        const val TAG = "TestFxCustomTimeRule"

        /**
         * Shows the fields when the switch is turned on, and hides the keyboard through the switch
         * when it is turned off.
         */
        private fun onCustomTimeRuleToggled(
            binding: TestCustomTimeRuleSheetBinding,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            binding.llFields.isVisible = isChecked
            if (!isChecked) {
                KeyboardUtils.hideKeyboard(button)
            }
        }
    }
}
