/*
 * Backs a two-option radio question in the input master. The item holds a title, two optional
 * string resource ids and the selected index. getViewInDocument builds a read-only summary row for
 * the document, and tapping that row asks the callback to open the master. getFragment supplies
 * RadioInputItemFragment for editing. Validity depends only on having a selection, while the
 * registered check options drive the error text under the row.
 */
package ru.cyritec.input_master_new.master.input_items.radio

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemRadioBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

class RadioInputItem constructor(override val id: String = ID) : IInputItem(id) {

    var onChangeCallback: ((IInputItem) -> Unit)? = null

    override fun getFragment(): Fragment {
        return RadioInputItemFragment()
    }

    var title: String = ""
    var error: String = ""

    /**
     * String resource ids passed to setText. A null id hides that radio button in both the summary
     * row and the fragment.
     */
    var firstVariant: Int? = null
    var secondVariant: Int? = null

    /**
     * Holds SELECTED_FIRST, SELECTED_SECOND or SELECTED_NOT. It defaults to the first option, so a
     * fresh item is already valid.
     */
    var selectVariant: Int = SELECTED_FIRST
    var dividerVisible: Boolean = true

    /**
     * Evaluated in order by checkInputItem. The first option that fails supplies the error text
     * shown under the row.
     */
    private val checkOptions = ArrayList<BaseCheckOption>()

    override fun describeContents(): Int {
        return 0
    }

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean = true

    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {

        val binding = ViewInputItemRadioBinding.inflate(LayoutInflater.from(context), parent, false)

        with(binding) {
            rgMain.isClickable = false

            rbFirst.isClickable = false
            rbSecond.isClickable = false

            root.tag = id

            root.setOnClickListener {

                // Before the master opens, value is set to "1" when any option is chosen and to an
                // empty string for SELECTED_NOT.
                value = if (selectVariant == SELECTED_NOT) "" else "1"
                callback?.showMaster(this@RadioInputItem)
            }

            title.text = this@RadioInputItem.title
            title.isVisible = this@RadioInputItem.title.isNotEmpty()

            this@RadioInputItem.firstVariant?.let {
                rbFirst.setText(it)
            }
            rbFirst.isVisible = this@RadioInputItem.firstVariant != null
            this@RadioInputItem.secondVariant?.let {
                rbSecond.setText(it)
            }
            rbSecond.isVisible = this@RadioInputItem.secondVariant != null

            // SELECTED_NOT matches neither branch, so the group is left with no button checked.
            when (this@RadioInputItem.selectVariant) {
                SELECTED_FIRST -> {
                    rgMain.check(R.id.rbFirst)
                }
                SELECTED_SECOND -> {
                    rgMain.check(R.id.rbSecond)
                }
            }

            valueDivider.isVisible = this@RadioInputItem.dividerVisible

            // Error precedence: an external validationError wins. Otherwise, once showFirstTime is
            // false, the item's own check options are run. In every other case the error is hidden
            // and the divider uses the neutral colour.
            when {
                validationError.isNotEmpty() -> {
                    binding.error.isVisible = true
                    binding.error.setText(validationError)
                    valueDivider.setBackgroundColor(ContextCompat.getColor(valueDivider.context, R.color.errorOrange))
                }
                !showFirstTime -> {
                    // The failing option's message is also stored in the error field, not just
                    // displayed.
                    checkInputItem(items, false)?.let { errorText ->
                        this@RadioInputItem.error = errorText
                        binding.error.isVisible = true
                        binding.error.setText(errorText)
                        valueDivider.setBackgroundColor(ContextCompat.getColor(valueDivider.context, R.color.errorOrange))
                    } ?: run {
                        binding.error.isVisible = false
                        valueDivider.setBackgroundColor(ContextCompat.getColor(valueDivider.context, R.color.dark20))
                    }
                }
                else -> {
                    binding.error.isVisible = false
                    valueDivider.setBackgroundColor(ContextCompat.getColor(valueDivider.context, R.color.dark20))
                }

            }

            // value is derived from selectVariant before the update below, so it reflects the
            // selection as it stood before this change.
            rgMain.setOnCheckedChangeListener { group, checkedId ->
                value = if (selectVariant == SELECTED_NOT) "" else "1"
                // Any checked id other than rbFirst is mapped to SELECTED_SECOND.
                selectVariant = if (checkedId == R.id.rbFirst)
                    SELECTED_FIRST
                else
                    SELECTED_SECOND
            }
            rbFirst.setOnClickListener {
                onChangeCallback?.let { it(this@RadioInputItem) }
            }
            rbSecond.setOnClickListener {
                onChangeCallback?.let { it(this@RadioInputItem) }
            }

        }

        return binding.root
    }

    override fun isEnabled(): Boolean = true

    /**
     * Ignores the list and checkOptions. For example, SELECTED_FIRST (0) and SELECTED_SECOND (1)
     * are valid, and only -1 is invalid.
     */
    override fun isValid(list: List<IInputItem>): Boolean {
        return selectVariant != SELECTED_NOT
    }

    override fun showKeyboard(): Boolean = false

    override fun canClose(): Boolean = true

    override fun canEdit(): Boolean = true

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity): Boolean = true

    /**
     * Returns the error of the first option whose isOk returns false, or null when every option
     * passes or the list is empty.
     */
    private fun checkInputItem(inputItems: List<IInputItem>, showOnlyFirstError: Boolean): String? {
        return checkOptions.firstOrNull { !it.isOk(this, inputItems, false) }?.error
    }

    /**
     * Only the id is written. After createFromParcel, the title, variants, selection and check
     * options are back at their defaults.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object {
        /**
         * Default id used when none is given to the constructor.
         */
        private const val ID = "RadioInputItem"

        const val SELECTED_FIRST = 0
        const val SELECTED_SECOND = 1
        const val SELECTED_NOT = -1

        @JvmField
        val CREATOR: Parcelable.Creator<RadioInputItem> = object : Parcelable.Creator<RadioInputItem> {
            override fun createFromParcel(parcel: Parcel): RadioInputItem {
                return RadioInputItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RadioInputItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
