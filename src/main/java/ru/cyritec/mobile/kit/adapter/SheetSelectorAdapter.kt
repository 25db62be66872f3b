/*
 * Binds each SelectionItem of a fixed list to an inflated row and reports taps through onSelected.
 * The adapter holds no selection state of its own. A row shows the selected mark only after its
 * item's isSelected changes and that row is bound again.
 */
package ru.cyritec.mobile.kit.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.databinding.RvSelectionItemBinding

/**
 * Rows of a selector sheet: title, optional subtitle and the selected mark. The list is shared
 * with the sheet, which changes isSelected and notifies the rows.
 */
class SheetSelectorAdapter(
    private val items: List<SelectionItem>,
    private val onSelected: (SelectionItem) -> Unit
) : RecyclerView.Adapter<SheetSelectorAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RvSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Reads the shared list by index with no copy, so the list must not change size without a
     * matching notify call, or position can run past its end.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ViewHolder(private val binding: RvSelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectionItem) = with(binding) {
            tvTitle.text = item.title
            tvSubtitle.text = item.subtitle
            // Null and empty subtitles both hide the view. The text is still set every time, so a
            // recycled row never keeps an earlier subtitle.
            tvSubtitle.isVisible = !item.subtitle.isNullOrEmpty()
            viewSelected.isVisible = item.isSelected
            // Each bind replaces the listener, so a recycled row reports the item it shows now,
            // not the one it showed before.
            root.setDebouncedClickListener { onSelected(item) }
        }
    }
}
