/*
 * Shows a row of PIN cells driven by a hidden numeric EditText. Typing fills the cells one by one,
 * and reaching totalCount characters fires a completion callback. Inflating from XML calls
 * setupView, and setTotalCount rebuilds the same way: both add totalCount cell views and then
 * append the edit field as the last child. Cells are found by child index, so indices 0 until
 * totalCount must always be cells. The locked flag stops typing from redrawing the cells, refuses
 * focus and swaps the dots for another icon in clear.
 */
package ru.cyritec.mobile.kit.ui.indicator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.cyritec.mobile.kit.ui.edit.EdtPreIme
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewPinBinding

class PinIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Created lazily in setupKeyboardInput and reused on every rebuild, so setup done on it by
     * callers survives setTotalCount.
     */
    var editText: EdtPreIme? = null

    private var pinColor = 0
    private var pinTextColor = 0

    /**
     * Number of cells and the maximum input length. It defaults to 0 from XML, and then no cells
     * are built and the length filter accepts no characters.
     */
    private var totalCount: Int = 0
    private var isEnableText = false
    private var enableKeyboardInput = false
    private var blockHideKeyboardAction = false
    /**
     * While true, afterTextChanged ignores input, requestFocus returns false and clear draws the
     * close icon in every cell.
     */
    private var locked = false

    private var onCompletionListener: ((pins: String) -> Unit)? = null
    private var textChangedListener: TextWatcher? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinIndicator)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        try {
            totalCount = typedArray.getInt(R.styleable.PinIndicator_totalCount, 0)
            pinColor = typedArray.getColor(
                R.styleable.PinIndicator_pinColor,
                ContextCompat.getColor(context, R.color.white)
            )
            pinTextColor = typedArray.getColor(
                R.styleable.PinIndicator_pinTextColor,
                ContextCompat.getColor(context, R.color.white)
            )
            isEnableText = typedArray.getBoolean(R.styleable.PinIndicator_enableText, false)
            enableKeyboardInput = typedArray.getBoolean(R.styleable.PinIndicator_enableKeyboardInput, false)
            blockHideKeyboardAction = typedArray.getBoolean(R.styleable.PinIndicator_blockHideKeyboard, false)
        } finally {
            typedArray.recycle()
        }
    }

    fun setOnCompletionListener(listener: (pins: String) -> Unit) {
        onCompletionListener = listener
    }

    /**
     * Removes the old watcher before clearing the text, so the clear is not redrawn onto cells
     * that are about to be removed. removeAllViews also detaches the edit field, and setupView
     * re-adds it with a new watcher and filter.
     */
    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
        textChangedListener?.let {
            editText?.removeTextChangedListener(it)
        }
        editText?.setText("")
        removeAllViews()
        setupView()
    }

    @get:JvmName("isKeyboardInput")
    var isKeyboardInput: Boolean
        get() = enableKeyboardInput
        set(value) {
            enableKeyboardInput = value
        }

    @SuppressLint("ResourceType")
    private fun setItemCount(count: Int, activeCount: Int) {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, DisplayUtils.dp2px(context, 30.0f).toInt(), 0)

        removeAllViews()

        for (i in 0 until count) {
            val view: FrameLayout = View.inflate(context, R.layout.view_pin, null) as FrameLayout

            view.findViewById<ImageView>(R.id.pin).setImageResource(R.drawable.ic_pin_indicator_inactive)
            view.findViewById<ImageView>(R.id.pin).setColorFilter(pinColor, PorterDuff.Mode.SRC_IN)

            view.findViewById<View>(R.id.pinValue).visibility = GONE
            view.findViewById<TextView>(R.id.pinValue).setTextColor(pinColor)

            if (i != count - 1) addView(view, params) else addView(view)
        }

        setActiveCount(activeCount)
    }

    @SuppressLint("ResourceAsColor", "ResourceType")
    private fun setupKeyboardInput() {
        // A width of one pixel keeps the field in the layout, where it can take focus and keyboard
        // input, while it stays practically invisible.
        val params = LayoutParams(1, LayoutParams.WRAP_CONTENT)

        if (editText == null) editText = EdtPreIme(context, blockHideKeyboardAction)

        editText?.apply {
            maxLines = 1
            isCursorVisible = false
            // Zero text size and transparent colours hide the typed digits; only the cells show
            // progress.
            textSize = 0.0f
            setBackgroundResource(ContextCompat.getColor(this@PinIndicator.context, android.R.color.transparent))
            setTextColor(android.R.color.transparent)
            // Caps input at totalCount, so the completion check below can match at most at exactly
            // full length.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(totalCount))
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            transformationMethod = null
        }

        textChangedListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Resets every cell, then marks cell i active with character i. For example, with
            // totalCount 4 and text "12", cells 0 and 1 become active and setActiveCount sets cell
            // 2 back to inactive.
            override fun afterTextChanged(s: Editable?) {
                if (!locked) {
                    clear()
                    s.toString().forEachIndexed { index, _ ->
                        setActiveCount(index + 1, value = s?.get(index).toString())
                    }
                    // Fires on every change that leaves the text at full length, passing the whole
                    // string.
                    if (s?.length == totalCount) onCompletionListener?.invoke(s.toString())
                }
            }
        }

        editText?.addTextChangedListener(textChangedListener)

        // Appended after the cells at index totalCount, so the index lookups in clear and
        // setActiveCount reach only cells.
        addView(editText, params)
    }

    private fun setupView() {
        for (i in 0 until totalCount) {
            val view = ViewPinBinding.inflate(LayoutInflater.from(context))
            view.pin.setImageResource(R.drawable.ic_pin_indicator_inactive)
            view.pin.setColorFilter(pinColor, PorterDuff.Mode.SRC_IN)

            view.pinValue.visibility = GONE
            view.pinValue.setTextColor(pinTextColor)

            addView(view.root)
        }
        setupKeyboardInput()
    }

    /**
     * Every cell shows its icon again. The digit is made INVISIBLE only in text mode; otherwise it
     * keeps its current visibility.
     */
    fun clear() {
        for (i in 0 until totalCount) {
            (getChildAt(i) as FrameLayout).findViewById<View>(R.id.pin).visibility = VISIBLE
            (getChildAt(i) as FrameLayout).findViewById<ImageView>(R.id.pin).setImageResource(
                if (locked) R.drawable.ic_close_screen_white else R.drawable.ic_pin_indicator_inactive
            )
            // INVISIBLE rather than GONE keeps the digit's space in the cell's layout.
            if (isEnableText) (getChildAt(i) as FrameLayout).findViewById<View>(R.id.pinValue).visibility = INVISIBLE
        }
    }

    /**
     * Cells are built only after XML inflation; a view created in code needs setTotalCount to
     * build them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupView()
    }

    /**
     * Returns true even when there is no edit field; the only refusal is while locked.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (locked) return false
        editText?.apply {
            requestFocus()
            KeyboardUtils.showKeyboard(this)
        }
        return true
    }

    /**
     * count is 1-based: cell count-1 gets the active icon and the optional digit, and cell count
     * is reset to inactive if it exists. With count 0, cell 0 is reset, and its digit is shown
     * only if value is non-empty. A negative count changes nothing.
     */
    fun setActiveCount(count: Int, value: String? = null) {
        if (count > 0) {
            (getChildAt(count - 1) as FrameLayout).findViewById<ImageView>(R.id.pin).setImageResource(R.drawable.ic_pin_indicator_active)
            // In text mode the digit replaces the icon; otherwise the icon stays and the digit is
            // GONE.
            if (isEnableText) (getChildAt(count - 1) as FrameLayout).findViewById<View>(R.id.pin).visibility = INVISIBLE else (getChildAt(count - 1) as FrameLayout).findViewById<View>(R.id.pin).visibility = VISIBLE
            (getChildAt(count - 1) as FrameLayout).findViewById<TextView>(R.id.pinValue).visibility = if (isEnableText) VISIBLE else GONE
            val v = (getChildAt(count - 1) as FrameLayout).findViewById<TextView>(R.id.pinValue)
            if (value != null) v.text = value

            if (count < totalCount) {
                (getChildAt(count) as FrameLayout).findViewById<ImageView>(R.id.pin).setImageResource(R.drawable.ic_pin_indicator_inactive)
                (getChildAt(count) as FrameLayout).findViewById<View>(R.id.pin).visibility = VISIBLE
                (getChildAt(count) as FrameLayout).findViewById<View>(R.id.pinValue).visibility = GONE
            }
        } else if (count == 0) {
            (getChildAt(count) as FrameLayout).findViewById<ImageView>(R.id.pin).setImageResource(R.drawable.ic_pin_indicator_inactive)
            (getChildAt(count) as FrameLayout).findViewById<View>(R.id.pin).visibility = VISIBLE
            value?.let {
                (getChildAt(count) as FrameLayout).findViewById<TextView>(R.id.pinValue).text = value
            }
            (getChildAt(count) as FrameLayout).findViewById<View>(R.id.pinValue).visibility = if (value != null && value.isNotEmpty()) VISIBLE else GONE
        }
    }

    /**
     * locked is set before the text is cleared, so the watcher run by setText sees the new state.
     * Locking skips its redraw and unlocking performs it. clear then redraws the icons for the new
     * state.
     */
    fun setLocked(locked: Boolean) {
        this.locked = locked
        editText?.setText("")
        clear()
    }

    /**
     * Applies one colour to both the icon tint and the digit text, which replaces the pinTextColor
     * given to the digits in setupView.
     */
    fun setPinColor(pinColor: Int) {
        this.pinColor = pinColor
        for (i in 0 until totalCount) {
            getChildAt(i).findViewById<ImageView>(R.id.pin).setColorFilter(this.pinColor, PorterDuff.Mode.SRC_IN)
            getChildAt(i).findViewById<TextView>(R.id.pinValue).setTextColor(this.pinColor)
        }
    }
}
