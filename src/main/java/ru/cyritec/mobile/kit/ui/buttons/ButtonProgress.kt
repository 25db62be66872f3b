/*
 * Provides a button that can swap its label for a progress bar while work runs. The init block
 * inflates the layout and reads XML attributes into fields, and onFinishInflate then applies them
 * through setupView. setProgress(Int) maps a count onto the bar and decides visibility, and
 * setProgress(Boolean) toggles between bar and label. buttonText keeps the label so it can be
 * restored after progress ends.
 */
package ru.cyritec.mobile.kit.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.isVisible
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewButtonProgressBinding

class ButtonProgress @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewButtonProgressBinding

    private var showProgress = false
    private var buttonText = ""
    private var buttonTextSize = context.resources.getDimensionPixelSize(R.dimen.button_progress_text_size)
    private var buttonTextColor = getColor(context,R.color.white)
    /**
     * PROGRESS_VALUE_DISABLE (-1) falls outside 0..100, so it means the bar is hidden.
     */
    private var progressCount = PROGRESS_VALUE_DISABLE
    private var isWhiteProgress = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewButtonProgressBinding.inflate(inflater, this, true)
        removeAllViews()
        addView(binding.root)
        obtainStyledAttributes(context, attrs)
    }

    /**
     * Only stores values. They reach the views in onFinishInflate, which Android calls only for
     * XML inflation, so instances built in code need the public setters.
     */
    private fun obtainStyledAttributes(context: Context, attrs: AttributeSet?) {
        buttonText = ""
        context.obtainStyledAttributes(attrs, R.styleable.ButtonProgress).apply {
            buttonText = getString(R.styleable.ButtonProgress_text) ?: ""
            // Keeps the dimen default when the attribute is absent. The result is already in
            // pixels, matching the px unit used in setTextSize.
            buttonTextSize = getDimensionPixelOffset(
                R.styleable.ButtonProgress_textSize, buttonTextSize
            )
            buttonTextColor = getColor(R.styleable.ButtonProgress_textColor, buttonTextColor)
            progressCount = getInteger(R.styleable.ButtonProgress_progressCount, PROGRESS_VALUE_DISABLE)
            isWhiteProgress = getBoolean(R.styleable.ButtonProgress_isWhiteProgress, false)
        }.recycle()
    }

    /**
     * When the flag is false, nothing is changed and the layout's default drawables stay.
     */
    private fun setIsWhiteButton() {
        if (isWhiteProgress) {
            binding.button.background = getDrawable(context, R.drawable.bg_selector_button_white)
            binding.progressBar.progressDrawable = getDrawable(context, R.drawable.bg_button_progress_loader_black)
            binding.progressBar.background = getDrawable(context, R.drawable.bg_button_progress_black)
        }
    }

    private fun setTextColor(color: Int) {
        binding.button.setTextColor(color)
    }

    private fun setupView() {
        setIsWhiteButton()
        setText(buttonText)
        setTextSize(buttonTextSize)
        setTextColor(buttonTextColor)
    }

    fun isProgress() = showProgress

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupView()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        binding.button.setOnClickListener(l)
    }

    /**
     * Values from 0 to 100 show the bar and animate it to that value; anything else, such as -1 or
     * 150, hides the bar and restores the label.
     */
    fun setProgress(progressCount: Int) {
        this.progressCount = progressCount
        if (progressCount in PROGRESS_VALUE_MIN..PROGRESS_VALUE_MAX) {
            binding.progressBar.setProgress(progressCount, true)
            setProgress(true)
        } else {
            setProgress(false)
        }
    }

    fun setText(text: String) {
        buttonText = text
        binding.button.text = text
    }

    fun setTextSize(size: Int) {
        // Uses the px unit so a pixel dimension is not scaled a second time as sp.
        binding.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setProgress(value: Boolean) {
        showProgress = value
        binding.progressBar.isVisible = value

        if (value) {
            // Only the visible text is cleared, and buttonText is kept, so passing false brings
            // the label back.
            binding.button.text = ""
        } else {
            binding.button.text = buttonText
        }
    }

    companion object {
        const val PROGRESS_VALUE_DISABLE = -1
        const val PROGRESS_VALUE_MIN = 0
        const val PROGRESS_VALUE_MAX = 100
    }
}
