/*
 * A filter row that shows a title and a one-line summary of the filter's current choice. The
 * summary is set from a plain string, a date period or a list of selected items. Empty or null
 * input falls back to the default text that the constructor reads from XML and keeps in the
 * title's tag. For lists, the summary shows the single item's name or a pluralised count, and it
 * shows the default when nothing is selected or the count equals baseCount.
 */
package ru.cyritec.filters.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import ru.cyritec.base.util.DateUtil
import ru.cyritec.filters.R
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.databinding.ItemFiltersBinding

class FilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ItemFiltersBinding = ItemFiltersBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    val text: String?
        get() = binding.txtContent.text?.toString()

    /**
     * -1 never equals a list size, so until it is set only an empty list shows the default text.
     */
    var baseCount = -1
    private var pluralId: Int = 0

    init {
        removeAllViews()
        addView(binding.root)
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FilterView)

        val defaultsID = styledAttrs.getResourceId(R.styleable.FilterView_defaultText, 0)

        val defaultText = if (defaultsID > 0) {
            context.resources.getString(defaultsID)
        } else {
            null
        }

        // A plurals resource id, used when more than one item is selected.
        pluralId = styledAttrs.getResourceId(R.styleable.FilterView_pluralsText, 0)

        setFields(
            title = styledAttrs.getString(R.styleable.FilterView_textTitle),
            content = styledAttrs.getString(R.styleable.FilterView_textDescription),
            tag = defaultText,
            withDate = styledAttrs.getBoolean(R.styleable.FilterView_withDate, false)
        )

        styledAttrs.recycle()
    }

    // The default text is kept in the title's tag
    private fun getDefault() = binding.txtTitle.tag?.toString()

    private fun getDescriptions(size: Int, singleValue: String? = null): String? {
        // For example, with baseCount 5, sizes 0 and 5 show the default and size 1 shows
        // singleValue. Size 3 shows filters_root_selected built from 3 and the plural form for 3.
        return if (size == 0 || size == baseCount) {
            getDefault()
        } else if (size == 1) {
            singleValue
        } else {
            context.getString(
                R.string.filters_root_selected,
                size,
                context.resources.getQuantityString(pluralId, size, size)
            )
        }
    }

    private fun setFields(
        title: String? = null,
        content: String? = null,
        tag: String? = null,
        withDate: Boolean = false
    ) {
        // Title and tag change only when given, so later calls that pass just content keep them.
        title?.let {
            binding.txtTitle.text = title
        }
        tag?.let {
            binding.txtTitle.tag = tag
        }
        // Content is always replaced, and null or empty content shows the default text.
        binding.txtContent.text = if (content.isNullOrEmpty()) getDefault() else content
        // A false flag never removes a calendar icon that is already set.
        if (withDate) {
            binding.txtContent.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.bg_selector_calendar, 0
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.txtContent.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) {
                     R.color.text_root
                } else {
                    R.color.text_content
                }
            )
        )
    }

    fun setTitle(titleId: Int) {
        binding.txtTitle.setText(titleId)
    }

    fun setDescription(description: String?) {
        setFields(content = description)
    }

    /**
     * A null period, or one with neither bound, gives null content and so shows the default text.
     */
    fun setDescription(period: Period?) {
        setFields(
            content = period?.run {
                // With only one bound set, it is shown as both ends of the period
                (if (from != null && to != null) {
                    from to to
                } else {
                    (to ?: from)?.let { it to it }
                })?.let { pair ->
                    context.getString(
                        R.string.filters_date_to_period,
                        SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)
                            .format(pair.first),
                        SimpleDateFormat("dd.MM.yyyy", DateUtil.locale)
                            .format(pair.second)
                    )
                }
            }
        )
    }

    /**
     * A null list counts as size 0, and the first item's name is read only when there is exactly
     * one.
     */
    fun setDescriptions(list: List<ItemFilterBase>?) {
        val size = list?.size ?: 0
        setFields(
            content = getDescriptions(size, if (size == 1) list?.get(0)?.name else null)
        )
    }
}
