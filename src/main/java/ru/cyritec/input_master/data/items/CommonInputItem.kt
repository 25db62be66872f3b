/*
 * Models one input field that draws itself in two places: a read-only row in a document, and the
 * full editor on the master screen. Tapping the row asks the callback to open the master for this
 * item. On the master screen, initInMaster sets up the keyboard, length filter and text once, and
 * updateInMaster redraws the title, error tint, description and clear button on each refresh.
 * Validation runs checkOptions in order and stores the first failing option's error in `error`,
 * which the next redraw shows.
 */
package ru.cyritec.input_master.data.items

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.input_master.R
import ru.cyritec.input_master.data.checkOptions.BaseCheckOption
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.IMasterCallback
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils

/**
 * Общий элемент для использования в полях ввода как документов, так и приложений.
 *
 * @property id Id для связи с полем ввода
 * @property inputType Тип вводимых символов
 *
 * @constructor Основной конструктор.
 */
open class CommonInputItem(
    open var id: String,
    var inputType: Int = 32
) : IInputItem {

    /**
     * DESCRIPTION_FOR_VALUE_MAX_LINES limits the description to this many lines, ending in an
     * ellipsis, whenever the description differs from the prompt.
     */
    companion object {

        /** Количество строк Description для поля ввода со Value */
        const val DESCRIPTION_FOR_VALUE_MAX_LINES = 3
    }

    /** Значение */
    open var value: String = ""

    /** Заголовок */
    var title: String = ""

    /** Подсказка */
    var hint: String = ""

    /** Описание */
    var description: String = ""

    /** Подсказка под строкой ввода */
    var prompt: String = ""

    /** Ошибка */
    var error: String = ""

    /** Список условий для проверки поля на валидность */
    var checkOptions: ArrayList<BaseCheckOption> = arrayListOf()

    /** Доступность поля ввода для редактирования */
    var inputItemEnabled = true
    /**
     * When false, canClose() returns false before any check runs, whatever the value.
     */
    var canClose = true
    /**
     * Read through isEnable() and written through setEnabled(); setupViewInDocument uses it to
     * decide whether the row's input is enabled.
     */
    var canEnabled = true

    /**
     * Exposed unchanged through inputAdditionalInfo.
     */
    var additionalInformation: Any? = null

    /**
     * Drawable resource id for the icon view; null makes updateIcon hide that view.
     */
    var icon: Int? = null
    /**
     * When true, initInMaster also sets HideReturnsTransformationMethod, so the characters stay
     * visible whatever inputType is applied.
     */
    var onlyNumberKeyboardMode = false

    var initialized = false

    /**
     * Draws the compact document row: the text can't be edited here, and the row only shows the
     * value, its label and the error.
     */
    private fun setupViewInDocument(
        inputBinding: ItemInputMasterBinding,
        callback: IMasterCallback
    ) {
        // The row has no working buttons, so every child of the button layout is hidden.
        inputBinding.inputButtonLayout.children.forEach { it.visibility = View.GONE }

        // The field is neither focusable nor clickable by default, so a tap reaches the click
        // listener and never opens the keyboard in the row.
        inputBinding.input.isFocusable = false
        inputBinding.input.isClickable = false
        inputBinding.input.setOnClickListener {
            callback.showMaster(this)
        }
        // Because canEdit() returns true in this class, this is true unless a subclass overrides
        // canEdit(); the inputItemEnabled check below can still disable the input.
        inputBinding.input.isEnabled = canEdit() || !isEnable()
        inputBinding.title.text = ""
        inputBinding.title.visibility = View.VISIBLE
        // With an empty value the label stays blank and the field's hint carries the text: hint
        // first, then title. For example, value "", hint "" and title "Name" give the hint "Name".
        if (getInputItemValue().isEmpty()) {
            when {
                hint.isNotEmpty() -> {
                    inputBinding.input.setText("")
                    inputBinding.input.hint = hint
                }
                title.isNotEmpty() -> {
                    inputBinding.input.hint = title
                }
            }
        } else {
            // With a value, the label shows the title, or the hint if there is no title. If both
            // are empty the label is INVISIBLE, so it still keeps its space.
            inputBinding.input.setText(getInputItemValue())
            when {
                title.isNotEmpty() -> {
                    inputBinding.title.visibility = View.VISIBLE
                    inputBinding.title.text = title
                }
                hint.isNotEmpty() -> {
                    inputBinding.title.visibility = View.VISIBLE
                    inputBinding.title.text = hint
                }
                else -> {
                    inputBinding.title.visibility = View.INVISIBLE
                }
            }
        }
        // Runs after the canEdit()/isEnable() assignment, so inputItemEnabled = false always wins
        // and also greys the text.
        if (!inputItemEnabled) {
            inputBinding.input.setTextColor(
                ContextCompat.getColor(
                    inputBinding.input.context,
                    R.color.subTitleColor
                )
            )
            inputBinding.input.isEnabled = false
        }

        // The error text and an orange tint appear together, and both are reset in the else
        // branch, so a cleared error also restores the default tint.
        if (error.isNotEmpty()) {
            inputBinding.error.visibility = View.VISIBLE
            inputBinding.error.text = error
            inputBinding.input.background.setTint(
                ContextCompat.getColor(
                    inputBinding.input.context,
                    R.color.errorOrange
                )
            )
        } else {
            inputBinding.error.visibility = View.GONE
            inputBinding.input.background.setTint(
                ContextCompat.getColor(
                    inputBinding.input.context,
                    R.color.masterInputDefaultBackground
                )
            )
        }
        // The row never shows a description; only updateInMaster displays it.
        inputBinding.description.visibility = View.GONE
    }

    override fun getInputItemValue(): String = value

    override val inputAdditionalInfo: Any? get() = additionalInformation

    override val inputItemId: String get() = this.id

    /**
     * Trims surrounding whitespace, so "  abc " is stored as "abc".
     */
    override fun setInputItemValue(value: String) {
        this.value = value.trim()
    }

    override fun canEdit(): Boolean = true

    /**
     * An empty value closes without running any check option. Otherwise each option is checked in
     * order with no sibling items and delayCheck false: a pass clears `error`, and the first
     * failure stores its error and blocks closing.
     */
    override fun canClose(): Boolean {
        if (!canClose) return false
        if (getInputItemValue().isEmpty()) return true
        checkOptions.forEach {
            if (!it.isOk(this, arrayListOf(), false)) {
                this.error = it.error
                return false
            } else {
                this.error = ""
            }
        }
        return true
    }

    override fun isEnable() = canEnabled

    override fun setEnabled(canEnabled: Boolean) {
        this.canEnabled = canEnabled
    }

    /**
     * Same loop as canClose(), but with the caller's sibling items and delayCheck, and it runs
     * even on an empty value. It returns nothing; the result is only visible through `error`.
     */
    override fun checkInputItem(inputItems: ArrayList<IInputItem>, delayCheck: Boolean) {
        for (item in checkOptions) {
            if (!item.isOk(this, inputItems, delayCheck)) {
                this.error = item.error
                break
            } else {
                this.error = ""
            }
        }
    }

    /**
     * Clearing description first lets checkAndUpdateDefaultDescription copy the prompt into it, so
     * stale text from an earlier item selection isn't kept.
     */
    override fun initInMaster(inputBinding: BaseMasterFragmentBinding, fragment: Fragment) {
        description = ""
        checkAndUpdateDefaultDescription(inputBinding)
        if (onlyNumberKeyboardMode) {
            // The typeface is read before and written back after the inputType change, so that
            // change can't leave a different typeface on the field.
            val textTypeface = inputBinding.itemInputMaster.input.typeface
            inputBinding.itemInputMaster.input.inputType = inputType
            inputBinding.itemInputMaster.input.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
            inputBinding.itemInputMaster.input.typeface = textTypeface
        } else {
            inputBinding.itemInputMaster.input.inputType = inputType
        }
        // updateImeOptions is an empty hook here; subclasses can set IME options through
        // setImeOptions.
        updateImeOptions(inputBinding.itemInputMaster)
        // A maxLength of 0 adds no filter and leaves the existing ones. A non-zero value replaces
        // the whole filter array with a single LengthFilter.
        maxLength.apply {
            if (this != 0) inputBinding.itemInputMaster.input.filters =
                arrayOf(InputFilter.LengthFilter(this))
        }
        inputBinding.itemInputMaster.input.setText(getInputItemValue())
        KeyboardUtils.showKeyboard(inputBinding.itemInputMaster.input)
        updateIcon(inputBinding.itemInputMaster)
        updateClearButton(inputBinding.itemInputMaster)
    }

    /**
     * Returns the option with the largest maxLength, or null when there are no options.
     */
    private fun getOptionWithMaxLength() = checkOptions.maxByOrNull { it.maxLength }

    /**
     * Only an option that is mandatory with both length limits at 0 counts. A mandatory option
     * with minLength 5, for example, does not make the field mandatory.
     */
    override fun isMandatory(): Boolean {
        return checkOptions.any { it.mandatory && it.maxLength == 0 && it.minLength == 0 }
    }

    override fun isValidInputItem(
        inputItems: ArrayList<IInputItem>,
        delayCheck: Boolean
    ): Boolean {
        // all() stops at the first failing option. Unlike checkInputItem, this method never writes
        // `error`.
        return checkOptions.all {
            val ok = it.isOk(this, inputItems, delayCheck)
            ok
        }
    }

    /**
     * Equals 0 when there are no options or the largest maxLength is 0; initInMaster reads 0 as
     * "no limit".
     */
    val maxLength: Int get() = getOptionWithMaxLength()?.maxLength ?: 0

    fun updateIcon(inputBinding: ItemInputMasterBinding) {
        if (icon == null) {
            inputBinding.currency.visibility = View.GONE
            return
        }
        inputBinding.currency.visibility = View.VISIBLE
        inputBinding.currency.setImageResource(icon!!)
    }

    open fun setImeOptions(imeOptions: Int, inputBinding: ItemInputMasterBinding) {
        inputBinding.input.imeOptions = imeOptions
    }

    open fun updateImeOptions(inputBinding: ItemInputMasterBinding) {
    }

    open fun updateClearButton(inputBinding: ItemInputMasterBinding) {
        // The clear button is shown only when the input is enabled and holds text; an empty or
        // disabled field hides it.
        inputBinding.clear.visibility =
            if (inputBinding.input.isEnabled && !inputBinding.input.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun updateInMaster(
        inputBinding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        showError: Boolean,
        callback: IInputItemCallback?
    ) {
        // Label precedence is title, then hint, then INVISIBLE, the same as in the document row
        // when a value is present.
        if (title.isNotEmpty()) {
            inputBinding.itemInputMaster.title.visibility = View.VISIBLE
            inputBinding.itemInputMaster.title.text = title
        } else when {
            hint.isNotEmpty() -> {
                inputBinding.itemInputMaster.title.visibility = View.VISIBLE
                inputBinding.itemInputMaster.title.text = hint
            }
            else -> {
                inputBinding.itemInputMaster.title.visibility = View.INVISIBLE
            }
        }

        if (error.isNotEmpty()) {
            inputBinding.itemInputMaster.error.visibility = View.VISIBLE
            inputBinding.itemInputMaster.error.text = error
            inputBinding.itemInputMaster.input.background.setTint(
                ContextCompat.getColor(inputBinding.root.context, R.color.errorOrange)
            )
        } else {
            inputBinding.itemInputMaster.error.visibility = View.GONE
            inputBinding.itemInputMaster.input.background.setTint(
                ContextCompat.getColor(inputBinding.root.context, R.color.masterInputDefaultBackground)
            )
        }

        // Must run before the description is read below, because it may copy the prompt into
        // description.
        checkAndUpdateDefaultDescription(inputBinding)

        if (description.isNotEmpty()) {
            inputBinding.itemInputMaster.description.visibility = View.VISIBLE
            inputBinding.itemInputMaster.description.text = description
        } else {
            inputBinding.itemInputMaster.description.visibility = View.GONE
        }

        // A color of 0 is fully transparent, which removes any background the item row had before.
        inputBinding.itemInputMaster.inputItem.setBackgroundColor(0)
        inputBinding.itemInputMaster.title.setTextColor(
            ContextCompat.getColor(
                inputBinding.itemInputMaster.root.context, R.color.masterInputItemValueDark
            )
        )
        inputBinding.itemInputMaster.input.setTextColor(
            ContextCompat.getColor(
                inputBinding.itemInputMaster.root.context, R.color.masterInputItemValueDark
            )
        )
        updateClearButton(inputBinding.itemInputMaster)
    }

    override fun onNextButtonAction(
        inputItems: ArrayList<IInputItem>,
        activity: MasterActivity<*>
    ): Boolean {
        // Always lets the master move on; subclasses can override this to block it.
        return true
    }

    override fun initMaskInMaster(inputMask: DescriptorFormatWatcher, input: TextView) {
    }

    override fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onActivityResultInMaster(
        inputBinding: View,
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    open fun checkAndUpdateDefaultDescription(inputBinding: BaseMasterFragmentBinding) {
        // The infix `and` binds tighter than `||`. With description "" and prompt "Enter",
        // description becomes "Enter" and has no line limit. With description "Card" and prompt
        // "Enter", it is cut to three lines with an ellipsis.
        if (description.isEmpty() and prompt.isNotEmpty() || description == prompt) {
            description = prompt
            inputBinding.itemInputMaster.description.maxLines = Integer.MAX_VALUE
            inputBinding.itemInputMaster.description.ellipsize = null
        } else {
            inputBinding.itemInputMaster.description.maxLines = DESCRIPTION_FOR_VALUE_MAX_LINES
            inputBinding.itemInputMaster.description.ellipsize = TextUtils.TruncateAt.END
        }

        // Only PurposePaymentInputItem gets a second description line, showing its purposePrompt;
        // every other item hides that line.
        if (this is PurposePaymentInputItem) {
            inputBinding.itemInputMaster.description2.visibility = View.VISIBLE
            inputBinding.itemInputMaster.description2.text = this.purposePrompt
        } else {
            inputBinding.itemInputMaster.description2.visibility = View.GONE
        }
    }
}
