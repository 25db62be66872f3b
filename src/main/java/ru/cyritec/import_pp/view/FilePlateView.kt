/*
 * A FrameLayout that shows an attached file's name with a close control and switches between a
 * normal and an error look. applyError and clearError each set the same four elements (background,
 * close tint, name color, icon), so calling one after the other fully swaps the look. clearError
 * hides the error text but leaves its old content in place.
 */
package ru.cyritec.import_pp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.cyritec.import_pp.R
import ru.cyritec.import_pp.databinding.ViewFilePlateBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FilePlateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewFilePlateBinding =
        ViewFilePlateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Keep only the inflated root as the single child of this layout
        removeAllViews()
        addView(binding.root)
    }

    fun setFileName(name: String) {
        binding.txtFile.text = name
    }

    fun setDeleteClickListener(listener: OnClickListener) {
        // Clicks on rlClose reach the listener through the kit's debounce helper with a 600L
        // window, so fast repeated taps are filtered before delete runs.
        binding.rlClose.setDebouncedClickListener(listener::onClick, 600L, true)
    }

    fun applyError(error: String) {
        binding.apply {
            tvError.text = error
            tvError.visibility = View.VISIBLE
            clFile.setBackgroundResource(R.drawable.bg_red_with_corners)
            ivClose.imageTintList =
                ContextCompat.getColorStateList(context, R.color.errorOrange)

            txtFile.setTextColor(ContextCompat.getColor(context, R.color.errorOrange))
            imgFile.setImageResource(R.drawable.ic_attachment_red)
        }
    }

    /**
     * Restores the normal look. Call it after applyError to undo every change that method made.
     */
    fun clearError() {
        binding.apply {
            tvError.visibility = View.GONE
            clFile.setBackgroundResource(R.drawable.bg_grey_with_corners)
            ivClose.imageTintList =
                ContextCompat.getColorStateList(context, R.color.text_content)

            txtFile.setTextColor(ContextCompat.getColor(context, R.color.text_root))
            imgFile.setImageResource(R.drawable.ic_attachment_normal)
        }
    }
}
