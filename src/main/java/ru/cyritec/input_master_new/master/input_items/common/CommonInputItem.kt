/*
 * Models a plain text step of the input master and draws its read-only summary row in the document
 * view. Each call to getViewInDocument inflates a new row. Tapping that row asks the callback to
 * open the master for this item, but only while the item is enabled. The same call stores two
 * lambdas that capture the new row's views, so onRollUp and showErrorMessage act only once a row
 * has been built, and they target the most recently built row. Validation walks checkOptions in
 * insertion order, and parceling keeps only the id.
 */
package ru.cyritec.input_master_new.master.input_items.common

import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonDocumentBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.utils.AnimationUtils
import java.lang.ref.WeakReference

open class CommonInputItem(override val id: String) : IInputItem(id) {

    var title = ""
    var description = ""
    open var inputType = InputType.TYPE_CLASS_TEXT
    var image: Int? = null
    /**
     * Checked in insertion order by checkInputItem, and the first failing option supplies the
     * error text, so options added earlier take priority.
     */
    val checkOptions = arrayListOf<BaseCheckOption>()
    var enabled = true
    var error = ""
    var maxlines = 1
    open var clearButton = false
    /**
     * Assigned inside getViewInDocument and null until a row has been inflated, so
     * showErrorMessage has no effect before the first render.
     */
    private var onShowErrorListener: ((String) -> Unit)? = null
    private var onRollUpListener: ((Boolean) -> Unit)? = null
    var isVisible = true
    var visibleRollUp = true

    override fun canEdit() = enabled

    override fun getFragment(): Fragment = CommonInputItemFragment<CommonInputItem>()

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {
        val inflater = LayoutInflater.from(context)
        val binding = ViewInputItemCommonDocumentBinding.inflate(inflater, parent, false)
        binding.root.tag = id
        binding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The row only displays the value, since editing happens in the master. The field neither
        // takes focus nor consumes clicks, which leaves taps to the root's click listener.
        binding.input.isFocusable = false
        binding.input.isClickable = false
        binding.root.setOnClickListener {
            if (enabled) {
                callback?.showMaster(this)
            }
        }
        // With an empty value, the title becomes the hint and the title label is hidden. Otherwise
        // the value is shown with the title above it. An empty title is made INVISIBLE rather than
        // GONE, so the label keeps its space in the layout.
        if (getInputItemValue().isEmpty()) {
            if (title.isNotEmpty()) {
                binding.input.hint = title
            }
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.input.setText(getInputItemValue())
            if (title.isNotEmpty()) {
                binding.title.visibility = View.VISIBLE
                binding.title.text = title
            } else {
                binding.title.visibility = View.INVISIBLE
            }
        }
        if (isEnabled()) {
            binding.input.isEnabled = true
            binding.itemValueImageView.clearColorFilter()
        } else {
            // Disabled rows grey out the title, value, divider and icon with dark20, and the icon
            // is tinted through SRC_IN.
            val textColor = ContextCompat.getColor(binding.input.context, R.color.dark20)
            binding.title.setTextColor(textColor)
            binding.input.setTextColor(textColor)
            binding.valueDivider.setBackgroundColor(textColor)
            binding.input.isEnabled = false
            binding.itemValueImageView.setColorFilter(
                textColor,
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }
        // A passed validationError takes precedence over the stored error; for example,
        // validationError "" with error "X" shows "X". If both are empty and showFirstTime is
        // false, the checks run again and the first failure is saved into error, so it carries
        // into later renders.
        if (validationError.isNotEmpty() || error.isNotEmpty()) {
            binding.error.visibility = View.VISIBLE
            binding.error.text = validationError.ifEmpty { error }
            binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.errorOrange))
        } else if (!showFirstTime) {
            val validateError = checkInputItem(items, false)
            if (validateError != null) {
                this.error = validateError
                binding.error.visibility = View.VISIBLE
                binding.error.text = validateError
                binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.errorOrange))
            } else {
                binding.error.visibility = View.GONE
                binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
            }
        } else {
            binding.error.visibility = View.GONE
            binding.valueDivider.setBackgroundColor(ContextCompat.getColor(binding.valueDivider.context, R.color.dark20))
        }
        if (image != null) {
            binding.itemValueImageView.visibility = View.VISIBLE
            binding.itemValueImageView.setImageResource(image!!)
        } else {
            binding.itemValueImageView.visibility = View.GONE
        }
        // Animates the row over 300 ms, expanding it on true and collapsing it on false. This
        // happens only when visibleRollUp is false and the value is empty; all other roll-up
        // requests are ignored.
        onRollUpListener = {
            if (!visibleRollUp && value.isEmpty()) {
                if (it) {
                    AnimationUtils.expand(WeakReference(binding.root), 300)
                } else {
                    AnimationUtils.collapse(WeakReference(binding.root), 300)
                }
            }
        }
        // Shows the given message under the row and turns the divider orange without running the
        // checks again, so the text can differ from what checkOptions would report.
        onShowErrorListener = {
            val rvErrorReference = WeakReference(binding.error)

            val divider = WeakReference(binding.valueDivider).get()

            rvErrorReference.get()?.run {
                visibility = View.VISIBLE
                text = it
            }

            divider
                ?.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.errorOrange))
        }
        return binding.root
    }

    override fun isEnabled() = enabled

    override fun isValid(list: List<IInputItem>) = checkInputItem(list, false) == null

    override fun isVisibleInputItem(inputItems: List<IInputItem>) =
        isVisible(inputItems)

    override fun isVisibleRollUp() = visibleRollUp

    /**
     * Appends a mandatory option with the given minLength. Calling this twice adds two options,
     * and the first one that fails still decides the message.
     */
    fun markAsRequired(minLength: Int = 0) {
        checkOptions.add(BaseCheckOption().apply {
            mandatory = true
            this.minLength = minLength
            error = "Поле обязательно для заполнения."
        })
    }

    override fun onRollUp(rollUp: Boolean) {
        onRollUpListener?.invoke(rollUp)
    }

    open fun setInputItemValue(value: String) {
        this.value = value
    }

    override fun showErrorMessage(message: String) {
        onShowErrorListener?.invoke(message)
    }

    /**
     * Returns null when no option fails, including when checkOptions is empty. Because of this,
     * isValid is true for an item that has no options.
     */
    fun checkInputItem(list: List<IInputItem>, delayCheck: Boolean): String? {
        return checkOptions.firstOrNull {
            !it.isOk(this, list, false)
        }?.error
    }

    // Visibility in the input list follows the enabled state.
    private fun isVisible(inputItems: List<IInputItem>): Boolean {
        return enabled
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonInputItem> = object : Parcelable.Creator<CommonInputItem> {
            // Restores only the id. Title, value, options and flags come back with their defaults,
            // since writeToParcel writes just the id string.
            override fun createFromParcel(parcel: Parcel) = CommonInputItem(parcel.readString()!!)
            override fun newArray(size: Int): Array<CommonInputItem?> = arrayOfNulls(size)
        }
    }

    override fun canClose() = true

    override fun describeContents() = 0

    override fun onNextButtonAction(
        inputItems: ArrayList<IInputItem>,
        activity: NewMasterActivity
    ) = true

    override fun showKeyboard() = true

    /**
     * Writes a single string, which must stay in step with the single readString in CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }
}
