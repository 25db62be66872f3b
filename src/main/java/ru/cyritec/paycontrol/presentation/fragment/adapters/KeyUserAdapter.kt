/*
 * Lists KeyItems as rows showing only their names, with a divider under every row except the last.
 * A tap reports that row's KeyItem to the listener through a debounced click. Rows are treated as
 * the same item by userId and as having the same contents by userId and name.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.databinding.ItemUserKeyBinding
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

class KeyUserAdapter(
    private val listener: (KeyModel.KeyItem) -> Unit
) : ListAdapter<KeyModel.KeyItem, KeyUserAdapter.KeyViewHolder>(DiffUserCallback) {
    companion object DiffUserCallback : DiffUtil.ItemCallback<KeyModel.KeyItem>() {
        override fun areItemsTheSame(
            oldItem: KeyModel.KeyItem,
            newItem: KeyModel.KeyItem
        ): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: KeyModel.KeyItem,
            newItem: KeyModel.KeyItem
        ): Boolean {
            return oldItem.userId == newItem.userId &&
                    oldItem.name == newItem.name
        }
    }

    /**
     * The size value is the adapter's item count at the moment the holder was created. With size
     * 3, positions 0 and 1 show a divider and position 2 does not.
     */
    class KeyViewHolder(
        private val binding: ItemUserKeyBinding,
        val size: Int,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: KeyModel.KeyItem) {
            binding.run {
                divider.isVisible = adapterPosition < size - 1
                txtTitle.text = model.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        return KeyViewHolder(
            ItemUserKeyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemCount
        )
    }

    /**
     * The click handler is set again on every bind, so a tap reports the item currently bound to
     * this reused holder.
     */
    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.setDebouncedClickListener {
            listener(item)
        }

        holder.bind(item)
    }
}
