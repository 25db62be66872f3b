/*
 * Provides a search bar with a filter button and a filter-count label, all configured from XML
 * attributes. Construction reads the attributes, sets up a focus listener and applies the initial
 * visibility. Afterwards `changeCount` keeps the filter-count area and `lastCount` in sync.
 * `clear`, the cancel action and the focus handlers reuse `lastCount` to restore that area.
 * `setListeners` attaches host callbacks and replaces the constructor's focus listener, because a
 * view holds only one focus listener.
 */
package ru.cyritec.mobile.kit.ui.search

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.afterTxt
import ru.cyritec.mobile.kit.utils.onText
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.setEnabledWithChilds
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemFindBinding

open class FindView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the `init` block below first removes all
     * children and then re-adds the root, leaving it as the only child.
     */
    private val binding = ItemFindBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Last value passed to `changeCount`, remembered so that the focus loss, `clear` and cancel
     * paths can rebuild the filter area without the host passing it again.
     */
    private var lastCount = 0

    init {
        removeAllViews()
        addView(binding.root)
        context.obtainStyledAttributes(attrs, R.styleable.FindView).run {
            val hintId = getResourceId(R.styleable.FindView_hintFind, 0)
            // A resource id of 0 means the attribute is absent, so the hint falls back to the
            // generic search string.
            var hint = if (hintId > 0) context.getString(hintId) else context.getString(R.string.search);

            val isFilterMode = getBoolean(R.styleable.FindView_hideFilterMode, false)
            val isHideMode = getBoolean(R.styleable.FindView_hideMode, false)
            val hideTitleId = getResourceId(R.styleable.FindView_hideTitle, 0)
            val showHeader = getBoolean(R.styleable.FindView_showHeader, true)
            var hideTitle = if (hideTitleId > 0) context.getString(hideTitleId) else null

            // The value 0 means no override, so `setFields` keeps the field's own input type. The
            // value 1 selects integer entry and 2 selects decimal entry.
            var inputType = 0
            if (hasValue(R.styleable.FindView_inputType))
                when (getInt(R.styleable.FindView_inputType, 0)) {
                    1 -> inputType = InputType.TYPE_CLASS_NUMBER
                    2 -> inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }

            recycle()
            initListeners()
            setFields(hint, inputType, hideTitle, isHideMode, showHeader, isFilterMode)
        }
    }

    private fun initListeners() {
        binding.edtSearch.setOnFocusChangeListener { _, hasFocus ->
            binding.txtCancel.isVisible = hasFocus
            binding.vDivider.isVisible = hasFocus
            binding.btnFilters.isGone = hasFocus

            // This branch recomputes all four views, overriding the three assignments above. On
            // blur with text still present, the cancel state stays visible.
            if (hasFocus) {
                binding.txtCancel.isVisible = true
                binding.vDivider.isVisible = true
                binding.btnFilters.isVisible = false
                binding.txtFilters.isVisible = false
            } else {
                val text = binding.edtSearch.text.toString()
                if (text.isNotEmpty()) {
                    binding.txtCancel.isVisible = true
                    binding.vDivider.isVisible = true
                    binding.btnFilters.isVisible = false
                    binding.txtFilters.isVisible = false
                } else {
                    binding.txtCancel.isVisible = false
                    binding.vDivider.isVisible = false
                    // With an empty field, `lastCount` picks one of two views. For example, a
                    // count of 2 shows the count label and hides the plain filter button.
                    binding.btnFilters.isVisible = lastCount <= 0
                    binding.txtFilters.isVisible = lastCount > 0
                }
            }
        }
    }

    /**
     * `isHideMode` hides the filter block. `isFilterMode` hides the search field and header, shows
     * the title instead and makes the background transparent.
     */
    private fun setFields(hint: String, inputType: Int, hideTitle: String? = null,
                          isFilterMode: Boolean = false, showHeader: Boolean = true, isHideMode: Boolean = false) {
        if (inputType != 0) binding.edtSearch.inputType = inputType
        binding.edtSearch.hint = hint
        binding.rlFilters.visibility = if (isHideMode) View.GONE else View.VISIBLE
        binding.edtSearch.visibility = if (isFilterMode) View.GONE else View.VISIBLE
        binding.vHeader.visibility = if (isFilterMode || !showHeader) View.GONE else View.VISIBLE
        binding.txtTitle.visibility = if (isFilterMode) View.VISIBLE else View.INVISIBLE
        binding.txtTitle.text = hideTitle
        binding.rlMain.setBackgroundColor(ContextCompat.getColor(context, if (isFilterMode) android.R.color.transparent else R.color.white))
    }

    /**
     * The count both selects the plural form and fills the format argument. For example, a count
     * of 3 shows the label and the clear view, hides the button and stores 3. A negative count
     * hides all three views.
     */
    fun changeCount(@PluralsRes countId: Int = R.plurals.filters_total, count: Int) {
        binding.txtFilters.isVisible = count > 0
        binding.vClearFilter.isVisible = count > 0
        binding.btnFilters.isVisible = count == 0
        binding.txtFilters.text = resources.getQuantityString(countId, count, count)
        lastCount = count
    }

    fun clear() {
        KeyboardUtils.hideKeyboard(binding.edtSearch)
        binding.edtSearch.clearFocus()
        binding.txtCancel.visibility = View.GONE
        binding.vDivider.visibility = View.GONE
        // `changeCount` below runs with `lastCount` and hides the button again when the count is
        // above zero.
        binding.btnFilters.isVisible = true
        binding.edtSearch.setText("")
        changeCount(count = lastCount)
    }

    fun enableSearchView(isEnable: Boolean) {
        binding.edtSearch.isEnabled = isEnable
    }

    /**
     * A null `Editable` counts as no search entered.
     */
    fun isSearchEnter() = binding.edtSearch.text?.isNotEmpty() ?: false

    fun setHideTitle(hideTitle: String) {
        binding.txtTitle.text = hideTitle
    }

    fun setListeners(openFilterCallback: () -> Unit, clearCallback: () -> Unit,
                     searchCallback: ((String) -> Unit), onFocusChangeCallback: (Boolean) -> Unit = {},
                     closeSearchCallback: (() -> Unit)? = null) {
        // Both filter entry points use a 1200 ms debounce, so a quick double tap opens the filters
        // only once. The other click listeners use the helper's default interval.
        binding.txtFilters.setDebouncedClickListener(interval = 1200L, action = { openFilterCallback.invoke() })
        binding.btnFilters.setDebouncedClickListener(interval = 1200L, action = { openFilterCallback.invoke() })
        binding.vClearFilter.setDebouncedClickListener(action = { clearCallback.invoke() })
        binding.txtCancel.setDebouncedClickListener(action = {
            KeyboardUtils.hideKeyboard(binding.edtSearch)
            binding.edtSearch.clearFocus()
            binding.txtCancel.visibility = View.GONE
            binding.vDivider.visibility = View.GONE
            binding.edtSearch.setText("")
            changeCount(count = lastCount)
            closeSearchCallback?.invoke()
        })
        binding.edtSearch.onText({
            binding.edtSearch.afterTxt(R.drawable.ic_search, it.toString())
            // A disabled field still updates its icon but does not forward the text, which lets
            // `enableSearchView(false)` mute searches.
            if (binding.edtSearch.isEnabled) searchCallback.invoke(it.toString())
        })
        // This listener replaces the one set in `initListeners`, so the blur handling for text and
        // `lastCount` no longer runs once this is called.
        binding.edtSearch.setOnFocusChangeListener { view, hasFocus ->
            binding.txtCancel.isVisible = hasFocus
            binding.vDivider.isVisible = hasFocus
            binding.btnFilters.isGone = hasFocus
            onFocusChangeCallback(hasFocus)
        }
        // A tap also reports focus as true, even when the field already has focus.
        binding.edtSearch.setOnClickListener { onFocusChangeCallback(true) }
    }

    fun setLocked(isLocked: Boolean) {
        // Locking disables the whole main container and its children, not just the input field.
        binding.rlMain.setEnabledWithChilds(!isLocked)
    }

}
