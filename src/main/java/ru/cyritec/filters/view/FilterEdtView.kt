/*
 * A labelled input field for filter values that either edits a decimal amount or free text,
 * configured from XML attributes. In decimal mode a value such as 1234.5 is shown as "1 234,50"
 * while unfocused and as "1234,50" while focused, with the two forms swapped by the focus listener
 * set up in setFields. The value property parses the shown text back to a Double, and the default
 * value used for empty input lives in the title view's tag. Any text change hides the error line,
 * and showError turns it on or off.
 */
package ru.cyritec.filters.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.filters.R
import ru.cyritec.filters.databinding.ItemFiltersEdtBinding
import ru.cyritec.mobile.kit.ui.edit.CurrencyTextWatcher

class FilterEdtView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemFiltersEdtBinding
    private val clearErrorListener: TextWatcher

    private val text: String?
        get() = binding.edtValue.text?.toString()

    private var focusListener: EdtFocusListener? = null

    init {
        binding = ItemFiltersEdtBinding.inflate(LayoutInflater.from(context), this, true)
        removeAllViews()
        addView(binding.root)
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FilterEdtView)
        // A resource id of 0 means the attribute is absent, so no error text is set.
        val errorId = styledAttrs.getResourceId(R.styleable.FilterEdtView_errorEdt, 0)

        val errorText = if (errorId > 0) {
            context.resources.getString(errorId)
        } else {
            null
        }

        val isEdtDecimal = styledAttrs.getBoolean(R.styleable.FilterEdtView_isEdtDecimal, true)
        // -1 marks an unset default; a default is kept only in decimal mode.
        val defaultEdtValue = styledAttrs.getFloat(R.styleable.FilterEdtView_defaultEdtValue, -1F)

        setFields(
            title = styledAttrs.getString(R.styleable.FilterEdtView_textEdtTitle),
            content = styledAttrs.getString(R.styleable.FilterEdtView_edtValue),
            error = errorText,
            defaultValue = if (!isEdtDecimal || defaultEdtValue == -1F) {
                null
            } else {
                defaultEdtValue
            },
            isDecimal = isEdtDecimal,
            isDone = styledAttrs.getBoolean(R.styleable.FilterEdtView_isEdtDone, false)
        )
        // The typed array must be recycled only after every attribute has been read.
        styledAttrs.recycle()

        clearErrorListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                showError(false)
            }
        }
        // Added after setFields, so the initial text does not pass through it; every later change,
        // including setValue, hides the error.
        binding.edtValue.addTextChangedListener(clearErrorListener)
    }

    fun setFocusListener(l: EdtFocusListener) {
        focusListener = l
    }

    fun setValue(value: String?) {
        binding.edtValue.setText(value)
        // Puts the cursor after the last character.
        binding.edtValue.setSelection(binding.edtValue.text?.length ?: 0)
    }

    private fun convertValue(value: String?): String {
        val dec: DecimalFormat =
            NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        // For example, "1234.5" formats to "1,234.50"; commas become spaces first and dots become
        // commas second, giving "1 234,50". Swapping the two replaces would turn every separator
        // into a space. Null or non-numeric input formats as "0,00".
        dec.applyPattern("##,##0.00")
        val value = dec.format(
            value?.toDoubleOrNull() ?: (0F)
        ).replace(",", " ").replace(".", ",")
        return value
    }

    /**
     * Undoes convertValue: "1 234,50" becomes "1234.50" and then 1234.5; text that does not parse
     * gives null.
     */
    val value get() = text?.replace(" ", "")?.replace(",", ".")?.toDoubleOrNull()

    /**
     * Strips only the spaces, so "1 234,50" becomes "1234,50" for editing.
     */
    fun getValueEnter() = text?.replace(" ", "")

    // The default value is kept in the title's tag
    private fun getDefault() = binding.txtTitle.tag?.toString()?.toDoubleOrNull()?.toString()

    /**
     * Fills the field when it holds no parsable number or a non-null item is given. With item
     * 1500.0 the text becomes "1 500,00"; with a null item the default is used, and with no
     * default the field is cleared.
     */
    fun setDescription(item: Double?) {
        if (value == null || item != null) {
            setValue(
                (item?.toString()?.let { if (it.isEmpty()) getDefault() else it } ?: getDefault())
                    ?.let { convertValue(it) }
            )
        }
    }

    private fun setFields(
        title: String? = null,
        content: String? = null,
        error: String? = null,
        defaultValue: Float? = null,
        isDecimal: Boolean,
        isDone: Boolean? = null
    ) {
        title?.let {
            binding.txtTitle.text = title
        }

        defaultValue?.let {
            // Stored as text in the tag; getDefault parses it back.
            binding.txtTitle.tag = defaultValue.toString()
        }

        error?.let {
            binding.txtError.text = error
        }

        if (isDecimal) {
            binding.edtValue.addTextChangedListener(
                CurrencyTextWatcher(
                    binding.edtValue
                )
            )
            // Content from XML takes priority, otherwise the default; both are shown in display
            // form.
            setValue(
                (if (content.isNullOrEmpty()) getDefault() else content)?.let { convertValue(it) }
            )
            binding.edtValue.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // On losing focus the number is reformatted for display, and empty or invalid
                    // text becomes "0,00" before the listener is told.
                    setValue(convertValue(value?.toString()))
                    focusListener?.onLossFocus()
                } else {
                    setValue(getValueEnter())
                }
            }
            // The phone keypad offers digits along with separator characters.
            binding.edtValue.inputType = InputType.TYPE_CLASS_PHONE
        } else {
            binding.edtValue.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        if (isDone == true) {
            binding.edtValue.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard(binding.edtValue)
                    // Clearing focus also runs the focus-loss reformatting in decimal mode.
                    binding.edtValue.clearFocus()
                }
                // Returning false lets the default handling of the editor action continue.
                false
            }
        }
    }

    fun showError(hasError: Boolean) {
        binding.vSep.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (hasError) {
                    R.color.errorOrange
                } else {
                    R.color.separator_color
                }
            )
        )
        binding.txtError.visibility = if (hasError) {
            VISIBLE
        } else {
            GONE
        }
    }
}
