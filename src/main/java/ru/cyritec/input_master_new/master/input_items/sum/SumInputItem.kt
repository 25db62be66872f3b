/*
 * Represents one money-amount step of an input wizard: it holds display settings and an ordered
 * list of check options, and builds a read-only summary row for the document screen. The editing
 * screen comes from getFragment. The row shows the raw value after getSum normalizes and formats
 * it. getViewInDocument runs the checks, records the first failing message in error and wires
 * onRollUpListener, so onRollUp has an effect only after a row has been built. Parceling keeps
 * nothing but id.
 */
package ru.cyritec.input_master_new.master.input_items.sum

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonDocumentBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.utils.setTextSizeAnimate

open class SumInputItem(override val id: String) : IInputItem(id) {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun getFragment(): Fragment {
        return SumInputItemFragment<SumInputItem>()
    }

    var title: String = ""
    var description: String = ""
    @DrawableRes var image: Int = R.drawable.ic_rouble
    open var inputType: Int = 3
    /**
     * Checks run in list order, and only the first failing option's message is ever reported.
     */
    var checkOptions: ArrayList<BaseCheckOption> = arrayListOf()
    var maxlines: Int = 1
    var enabled: Boolean = true
    /**
     * getViewInDocument sets this when the item's own checks run: the first failure message, or
     * empty when all pass.
     */
    var error: String = ""
    var clearButton: Boolean = true

    override fun showKeyboard(): Boolean {
        return true
    }

    /**
     * Valid exactly when checkInputItem finds no failing option.
     */
    override fun isValid(inputItems: List<IInputItem>): Boolean {
        val error = checkInputItem(inputItems, false)
        return error == null
    }

    override fun canClose(): Boolean {
        return true
    }

    override fun canEdit(): Boolean = enabled

    // Returns the error of the first failing check, or null when all checks pass.
    fun checkInputItem(inputItems: List<IInputItem>, delayCheck: Boolean): String? =
        checkOptions.firstOrNull { !it.isOk(this, inputItems, false) }?.error

    /**
     * A comma is turned into a dot before parsing, so "1234,5" becomes 1234.5 and is then
     * formatted. Unparseable text such as "abc" falls back to 0.0, so it shows a formatted zero
     * rather than an empty string.
     */
    private fun getSum(): String {
        if (getInputItemValue().isEmpty()) {
            return ""
        }
        val sum = getInputItemValue()
        val doubleSum: Double = sum.replace(",", ".").toDoubleOrNull() ?: 0.0
        return CurrencyUtil.getSumFormat(doubleSum)
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    private fun isVisible(inputItems: List<IInputItem>): Boolean {
        return enabled
    }

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean {
        return isVisible(inputItems)
    }

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        iMasterCallbackNew: IMasterCallbackNew?,
        inputItems: List<IInputItem>,
        inputError: String
    ): View {
        // attachToRoot is false, so the caller is responsible for adding the returned row to
        // parent.
        val binding = ViewInputItemCommonDocumentBinding.inflate(LayoutInflater.from(context), parent, false)
        // Tagging with id lets callers locate this item's row inside parent.
        binding.root.tag = id
        // The field neither takes focus nor consumes taps, so a tap reaches the root listener,
        // which opens the master for this item.
        binding.input.isFocusable = false
        binding.input.isClickable = false
        binding.root.setOnClickListener {
            iMasterCallbackNew?.showMaster(this)
        }

        // With no value, the title acts as the hint and the label is removed. With a value, the
        // label shows the title, or stays INVISIBLE so it keeps its space.
        if (getInputItemValue().isEmpty()) {
            if (title.isNotEmpty()) {
                binding.input.hint = title
            }
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.input.text = getSum()
            if (title.isNotEmpty()) {
                binding.title.visibility = View.VISIBLE
                binding.title.text = title
            } else {
                binding.title.visibility = View.INVISIBLE
            }
        }
        if (isEnabled()) {
            binding.input.isEnabled = true
        } else {
            binding.input.setTextColor(ContextCompat.getColor(binding.input.context, R.color.subTitleColor))
            binding.input.isEnabled = false
        }
        // An error supplied by the caller overrides the item's own checks and leaves the error
        // field unchanged.
        if (inputError.isNotEmpty()) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = inputError
            binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
        } else {
            // The item's own checks are skipped while showFirstTime is set, so no error is shown
            // before the first pass.
            if (!showFirstTime) {
                val error = checkInputItem(inputItems, false)
                error?.let {
                    this.error = it
                    binding.error.visibility = View.VISIBLE
                    binding.error.text = it
                    binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
                } ?: run {
                    this.error = ""
                    binding.error.visibility = View.GONE
                    binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
                }
            } else {
                binding.error.visibility = View.GONE
                binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
            }
        }
        binding.itemValueImageView.setImageResource(image)
        binding.itemValueImageView.visibility = View.VISIBLE

        // The listener captures this binding, so only the most recently built row responds. true
        // selects master_item_title_size and false selects the rollup size.
        onRollUpListener = { needRollUp ->
            binding.input.setTextSizeAnimate(
                if (needRollUp) {
                    context.resources.getDimension(R.dimen.master_item_title_size)
                } else {
                    context.resources.getDimension(R.dimen.master_item_title_rollup_size)
                }
            )
        }
        return binding.root
    }

    private var onRollUpListener: ((rollUp: Boolean) -> Unit)? = null

    override fun onRollUp(rollUp: Boolean) {
        onRollUpListener?.invoke(rollUp)
    }

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id is written, so an item rebuilt from a parcel has default title, settings and
     * checkOptions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    class Creator : Parcelable.Creator<SumInputItem> {
        override fun createFromParcel(parcel: Parcel): SumInputItem {
            // The !! throws if the parcel holds a null string at this position.
            return SumInputItem(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SumInputItem?> {
            return arrayOfNulls(size)
        }
    }

}
