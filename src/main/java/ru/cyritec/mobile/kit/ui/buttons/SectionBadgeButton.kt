/*
 * Shows a named section row with a numeric badge. The name comes from the name attribute, and the
 * badge hides for counts of zero or less. Clicks on the inner root view go through a debounced
 * listener to the OnClickListener most recently stored.
 */
package ru.cyritec.mobile.kit.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewSectionBadgeButtonBinding

class SectionBadgeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSectionBadgeButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var clickListener: View.OnClickListener? = null

    init {
        // After inflate has attached the layout, this clears and re-adds binding.root so that it
        // is the only child.
        removeAllViews()
        addView(binding.root)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionBadgeButton)

        // getString yields null when the attribute is missing, leaving the name empty.
        binding.tvName.text = typedArray.getString(R.styleable.SectionBadgeButton_name)
        // The lambda reads clickListener at click time, so setClickListener works after
        // construction. Clicks before a listener is set do nothing.
        binding.rootView.setDebouncedClickListener({ clickListener?.onClick(it) }, 600L, true)

        typedArray.recycle()
    }

    /**
     * For example, 3 shows "3". A count of 0 or -1 still sets the text but hides the badge with
     * GONE.
     */
    fun setBadgeCount(count: Int) {
        binding.tvBadge.text = count.toString()
        binding.tvBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
