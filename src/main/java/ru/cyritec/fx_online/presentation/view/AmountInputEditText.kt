/*
 * Amount entry field whose AmountTextWatcher, created in setup, does the formatting and callbacks,
 * while this view keeps the cursor in front of a trailing currency symbol. setup must run before
 * callOnAmount, onAccountChanged or setWatcherLocked, because they all use the lateinit
 * textWatcher. onAccountChanged gives the watcher its symbol and sets the offset that
 * onSelectionChanged uses to hold the cursor back.
 */
package ru.cyritec.fx_online.presentation.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import java.math.BigDecimal
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem
import ru.cyritec.fx_online.utils.AmountTextWatcher
import ru.cyritec.fx_online.utils.AmountUtils

class AmountInputEditText : TextInputEditText {

    lateinit var textWatcher: AmountTextWatcher
    /**
     * Number of characters at the end of the text that the cursor may not enter, which is the
     * symbol length plus one.
     */
    private var selectionPositionOffset = DEFAULT_SELECTOR_POSITION_OFFSET

    var lastSelection = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun callOnAmount(text: String = this.text.toString()) {
        textWatcher.callOnAmount(text)
    }

    fun getAmount(): BigDecimal = AmountUtils.formatToBigDecimal(text.toString())

    fun onAccountChanged(item: FxAccountListItem?) {
        textWatcher.symbol = item?.getSymbol() ?: " "
        // With no account the symbol is one space, so the offset is 1 + 1 = 2, the same as the
        // default.
        selectionPositionOffset = textWatcher.symbol.length + 1
    }

    // Keeps the cursor in front of the currency symbol suffix.
    public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Example: text length 10 and offset 2 move any selection past index 8 back to 8.
        return if (selStart > length() - selectionPositionOffset || selEnd > (length() - selectionPositionOffset))
            try {
                this.setSelection(length() - selectionPositionOffset)
            } catch (e: Exception) {
            }
        else
            super.onSelectionChanged(selStart, selEnd)
    }

    fun setWatcherLocked(locked: Boolean) {
        if (locked) {
            textWatcher.lock()
        } else {
            textWatcher.unlock()
        }
    }

    fun setup(callback: AmountTextWatcher.Callback, integerPart: Int = 2) {
        this.textWatcher = AmountTextWatcher(this, integerPart, callback)
        addTextChangedListener(textWatcher)
    }

    fun updateSelection(isStart: Boolean, offset: Int = 0) {
        try {
            // An index outside the text makes setSelection throw, so the cursor falls back to 0;
            // lastSelection is not set in this class.
            setSelection(if (isStart) lastSelection + offset else lastSelection + 1 + offset)
        } catch (e: Exception) {
            setSelection(0)
        }
    }

    companion object {
        private const val DEFAULT_SELECTOR_POSITION_OFFSET = 2
    }
}
