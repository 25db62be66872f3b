/*
 * Drives a numeric input that counts typed digits, toggles an auto-fill checkbox and shows a
 * status "light" (text plus icon) for the entered value. The verdict lives in the mutable `safety`
 * string. Callers set it through updateSafety, and onChange resets it whenever the digit count is
 * not in canLoad. initLight turns the current verdict into status text, icon and light visibility.
 * updateImeOptions sets the initial visibility of the light, counter, auto block and contractor
 * link by field id. updateShowHideProgress puts a progress view in place of the icon while a check
 * runs and re-renders the light when it ends.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Starts with isLoadedData false and safety "disable", which means a transparent icon and a hidden
 * light until a verdict is set.
 */
class InnInputItem(
    id: String,
    private var isLoadedData: Boolean = false,
    private var safety: String = "disable"
) : CommonInputItem(id, InputType.TYPE_CLASS_NUMBER) {

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        // The description row takes no space when prompt is empty.
        binding.itemInputMaster.description.visibility = if (prompt.isNotEmpty()) View.VISIBLE else View.GONE
        binding.itemInputMaster.description.text = prompt
    }

    fun setListener(inputBinding: ItemInputMasterBinding, callback: (() -> Unit)? = null) {
        inputBinding.tvStatus.setDebouncedClickListener {
            callback?.invoke()
        }
    }

    fun setListenerContractor(inputBinding: ItemInputMasterBinding, callback: (() -> Unit)? = null) {
        inputBinding.tvSelectedContractor.setDebouncedClickListener {
            callback?.invoke()
        }
    }

    /**
     * count is the number of typed characters. The checkbox is enabled only above MIN_COUNT (0).
     * For count 11, which is not in canLoad, safety becomes "none" for LEGAL_ENTITY, so the light
     * stays visible with the not-found icon, or "disable" otherwise, which hides it. For count 10
     * or 12 the previous verdict is kept.
     */
    fun onChange(inputBinding: ItemInputMasterBinding, count: Int, payment: Payment) {
        inputBinding.secondTitle.text = "$count/${MAX_COUNT}"
        inputBinding.chbAuto.isEnabled = count > MIN_COUNT
        if (canLoad.contains(count).not()) {
            safety = if (payment == Payment.LEGAL_ENTITY) {
                "none"
            } else {
                "disable"
            }
            inputBinding.tvStatus.setText(R.string.item_inn_check_none)
        }
        // The checkbox is re-synced from isLoadedData on every change, so it reflects the last
        // updateLoaded call.
        inputBinding.chbAuto.isChecked = isLoadedData
        initLight(inputBinding)
    }

    /**
     * Changes only the flag; the checkbox picks it up on the next onChange.
     */
    fun updateLoaded(isLoaded: Boolean) {
        isLoadedData = isLoaded
    }

    fun updateLoadedData(inputBinding: ItemInputMasterBinding, isLoaded: Boolean) {
        inputBinding.chbAuto.isChecked = isLoaded
        isLoadedData = isLoaded
    }

    /**
     * initLight recognises "middle", "bad", "ok", "not_found", "none" and "disable"; any other
     * value gets the default title and the ic_inn_none icon.
     */
    fun updateSafety(safety: String) {
        this.safety = safety
    }

    private fun initLight(binding: ItemInputMasterBinding) {
        when (safety) {
            "middle" -> {
                binding.tvStatus.setText(R.string.item_inn_check_middle)
            }
            "bad" -> {
                binding.tvStatus.setText(R.string.item_inn_check_bad)
            }
            "ok" -> {
                binding.tvStatus.setText(R.string.item_inn_check_ok)
            }
            "not_found" -> {
                // The note string must be at least COLOR_SPAN (9) characters long, otherwise the
                // span start is negative.
                val note = binding.root.context.getString(R.string.item_inn_check_note_found)
                val span = SpannableString(note)
                val color = ContextCompat.getColor(binding.root.context, R.color.red_operation)
                // the last COLOR_SPAN characters of the note are highlighted
                span.setSpan(ForegroundColorSpan(color), (span.length - COLOR_SPAN), span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.tvStatus.text = span
            }
            else -> {
                binding.tvStatus.setText(R.string.item_inn_light_title)
            }
        }
        // "none" and "not_found" share one icon, while "disable" gets a transparent drawable so
        // the slot stays empty.
        binding.imgStatus.setImageResource(
            when (safety) {
                "disable" -> R.drawable.bg_cursor_trans
                "none", "not_found" -> R.drawable.ic_inn_not_found
                "bad" -> R.drawable.ic_inn_bad
                "ok" -> R.drawable.ic_inn_ok
                "middle" -> R.drawable.ic_inn_middle
                else -> R.drawable.ic_inn_none
            }
        )
        // The light appears only for the field id "recipient.company.inn" and only when a verdict
        // other than "disable" is set.
        binding.clLight.visibility = if (safety != "disable" && inputItemId == "recipient.company.inn") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun updateImeOptions(inputBinding: ItemInputMasterBinding) {
        inputBinding.clLight.visibility = if (safety != "disable" && inputItemId == "recipient.company.inn") {
            View.VISIBLE
        } else {
            View.GONE
        }
        inputBinding.secondTitle.visibility = View.VISIBLE
        // The auto-fill block belongs only to the company field.
        inputBinding.clInnAuto.visibility = if (inputItemId == "recipient.company.inn") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The contractor link is shown for both company and individual fields, but only while the
        // contractors feature flag is on.
        inputBinding.tvSelectedContractor.visibility =
            if ((inputItemId == "recipient.company.inn" || inputItemId == "recipient.individual.inn") && FeatureUtil.isContractors()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The counter restarts at 0/12 until onChange reports the real count.
        inputBinding.secondTitle.text = "0/$MAX_COUNT"
    }

    fun updateShowHideProgress(inputBinding: ItemInputMasterBinding, isShow: Boolean) {
        inputBinding.clProgressLight.visibility = if (isShow) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the icon's space so the layout does not jump while the
        // progress view shows.
        inputBinding.imgStatus.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        if (isShow) {
            inputBinding.tvStatus.setText(R.string.item_inn_light_title)
        } else {
            initLight(inputBinding)
        }
    }

    fun isLoaded(): Boolean {
        return isLoadedData
    }

    fun getSafe(): String {
        return safety
    }

    companion object {
        /**
         * The lengths at which the current verdict survives onChange.
         */
        val canLoad = listOf(10, 12)
        private const val MIN_COUNT = 0
        private const val MAX_COUNT = 12
        private const val COLOR_SPAN = 9
    }

}
