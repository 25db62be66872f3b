/*
 * Provides a list row with an icon and a text label, set from XML attributes or from setters. The
 * root view holds one debounced listener that forwards taps to whatever clickListener is currently
 * stored. Because of this, setClickListener can be called at any time without touching the view's
 * own listener.
 */
package ru.cyritec.mobile.kit.ui.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewListButtonBinding

class ListButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewListButtonBinding
    private var clickListener: OnClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewListButtonBinding.inflate(inflater, this, true)
        removeAllViews()
        addView(binding.root)
        obtainStyledAttributes(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun obtainStyledAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ListButton).apply {
            binding.tvText.text = getString(R.styleable.ListButton_textValue)
            binding.ivIcon.setImageResource(
                getResourceId(R.styleable.ListButton_iconValue, R.drawable.ic_menu_edit_new)
            )
        }.recycle()
        // Forwards through the field instead of binding a listener once, so a listener set later
        // still receives taps, and taps before then are ignored.
        binding.rootView.setDebouncedClickListener({ clickListener?.onClick(it) }, 600L, true)
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    fun setText(text: String) {
        binding.tvText.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }

    fun setText(@StringRes textRes: Int) {
        binding.tvText.setText(textRes)
    }
}
