/*
 * Shows one period row, with a title and either a text or a calendar icon. The first values come
 * from XML attributes. setModel later fills the row from a Period and adds a debounced tap that
 * reports that period to a DateListener.
 */
package ru.cyritec.filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.databinding.ItemFilterDateBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemFilterDateBinding =
        ItemFilterDateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Leaves the inflated binding root as the only child of this layout.
        removeAllViews()
        addView(binding.root)

        val arr = context.obtainStyledAttributes(attrs, R.styleable.DateView)
        setFields(
            title = arr.getString(R.styleable.DateView_dateTitle),
            content = arr.getString(R.styleable.DateView_dateContent),
            isSelect = arr.getBoolean(R.styleable.DateView_isDateSelect, false)
        )
        arr.recycle()
    }


    private fun setFields(title: String? = null, content: String? = null, isSelect: Boolean = false) {
        binding.txtTitle.text = title
        binding.txtContent.text = content
        // isSelect switches between the two: true shows the icon and hides the content text, and
        // false does the reverse.
        binding.imgCalendar.visibility = if (isSelect) View.VISIBLE else View.GONE
        binding.txtContent.visibility = if (isSelect) View.GONE else View.VISIBLE
    }

    fun setModel(model: Period?, listener: DateListener) {
        // A null model leaves the fields and the click listener as they were.
        model?.also { period ->
            setFields(
                title = context.getString(period.name),
                content = period.formatContent,
                isSelect = period.isMutable
            )
            setDebouncedClickListener {
                listener.onSelect(period)
            }
        }
    }

}
