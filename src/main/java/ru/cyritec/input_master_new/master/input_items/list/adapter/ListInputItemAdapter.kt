/*
 * A RecyclerView adapter that shows ListItem rows, puts a check mark on the row whose id matches
 * `selected`, and sends row taps to onClickCallback. setItems replaces the rows and the selection
 * together and then redraws everything. The ItemViewHolder reads `selected` each time it binds, so
 * a new selection shows only after the rows are bound again.
 */
package ru.cyritec.input_master_new.master.input_items.list.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.input_master_new.databinding.ViewInputItemListItemBinding

class ListInputItemAdapter(val onClickCallback: (item: ListItem) -> Unit) :
    RecyclerView.Adapter<ListInputItemAdapter.ItemViewHolder>() {

    val items = arrayListOf<ListItem>()

    var selected: ListItem? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newList: List<ListItem>, selected: ListItem? = null) {
        items.clear()
        items.addAll(newList)

        this.selected = selected

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ViewInputItemListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: ViewInputItemListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ListItem) {

            // A loading row shows only the progress bar and cannot be clicked.
            if (item.isLoading) {
                binding.pBar.isVisible = true
                binding.tvTitle.text = ""
                binding.tvSubtitle.text = ""
                binding.checkImageView.isVisible = false
                // Holders are recycled, so the listener left from an earlier real item must be
                // removed here; otherwise a tap would report that old item.
                binding.root.setOnClickListener(null)
                return
            }

            binding.pBar.isVisible = false
            binding.tvTitle.text = item.title
            binding.tvSubtitle.text = item.description
            binding.tvSubtitle.isVisible = !item.description.isBlank()
            // Rows are matched by id, not by instance, so a copy made with a different
            // selectionValue still shows as checked. When nothing is selected, no row is checked.
            binding.checkImageView.isVisible = item.id == selected?.id

            binding.root.setOnClickListener {
                onClickCallback.invoke(item)
            }

        }

    }
}
