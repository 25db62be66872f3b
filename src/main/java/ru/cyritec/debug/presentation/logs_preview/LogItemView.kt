/*
 * Compound view that inflates a title and value row with an optional preview icon, and exposes
 * text accessors and a preview-click hook. The initial title and the icon's visibility come from
 * XML attributes read in init.
 */
package ru.cyritec.debug.presentation.logs_preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ViewLogItemBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

internal class LogItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ViewLogItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun getTitle(): String = binding.txtTitle.text.toString()

    fun setTitle(value: String?) = binding.txtTitle.setText(value)

    fun getValue(): String = binding.txtValue.text.toString()

    fun setValue(value: String?) = binding.txtValue.setText(value)

    private var onPreviewClick: (() -> Unit)? = null

    fun onPreviewClick(onPreview: () -> Unit) {
        this.onPreviewClick = onPreview
    }

    /**
     * Runs after binding and onPreviewClick are initialized, because both are declared above this
     * block.
     */
    init {

        context.obtainStyledAttributes(attrs, R.styleable.LogItemView).apply {

            setTitle(getString(R.styleable.LogItemView_title))
            binding.ivPreview.isVisible = getBoolean(R.styleable.LogItemView_preview, false)
            // The listener is installed once and calls whichever callback was stored last, so the
            // callback can be set after inflation. With no callback stored, a tap does nothing.
            binding.ivPreview.setDebouncedClickListener({ onPreviewClick?.invoke() }, 1200L)
            recycle()
        }

    }
}
