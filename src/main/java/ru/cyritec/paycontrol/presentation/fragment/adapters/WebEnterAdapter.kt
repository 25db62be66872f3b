/*
 * Shows a list of string pairs as key-value rows or subtitle rows. getItemViewType gives a pair
 * the KEY_VALUE ordinal only when both of its strings are non-empty, and the SUBTITLE ordinal
 * otherwise. onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches on
 * the holder's class. ListAdapter compares submitted lists with DiffUserCallback.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.paycontrol.databinding.ItemWebEnterBinding
import ru.cyritec.paycontrol.databinding.ItemWebEnterSubtitleBinding

class WebEnterAdapter : ListAdapter<Pair<String, String>, RecyclerView.ViewHolder>(DiffUserCallback) {

    enum class WebItemViewType {
        KEY_VALUE,
        SUBTITLE
    }

    /**
     * For example, ("Amount", "100") becomes a key-value row and ("Details", "") a subtitle row.
     * ("", "x") is also a subtitle row, showing only its empty first string. A null item falls
     * back to KEY_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            if (it.first.isNotEmpty() && it.second.isNotEmpty()) WebItemViewType.KEY_VALUE.ordinal else WebItemViewType.SUBTITLE.ordinal
        } ?: WebItemViewType.KEY_VALUE.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A subtitle row gets only the pair's first string; the second is not shown.
        when (holder) {
            is SubTitleViewHolder -> holder.bind(item.first)
            is KeyValueViewHolder -> holder.bind(item)
        }
    }

    /**
     * Any viewType that matches neither ordinal falls back to the key-value layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            WebItemViewType.SUBTITLE.ordinal -> {
                val binding = ItemWebEnterSubtitleBinding.inflate(inflater, parent, false)
                SubTitleViewHolder(binding)
            }
            WebItemViewType.KEY_VALUE.ordinal -> {
                val binding = ItemWebEnterBinding.inflate(inflater, parent, false)
                KeyValueViewHolder(binding)
            }
            else -> {
                val binding = ItemWebEnterBinding.inflate(inflater, parent, false)
                KeyValueViewHolder(binding)
            }
        }
    }

    class SubTitleViewHolder(
        private val binding: ItemWebEnterSubtitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: String) {
            with(binding) {
                txtSubTitle.text = model
            }
        }
    }

    class KeyValueViewHolder(private val binding: ItemWebEnterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: Pair<String, String>) {
            with(binding) {
                txtKey.text = model.first
                txtValue.text = model.second
            }
        }
    }

    /**
     * Both checks amount to equality of the whole pair, so any two items judged the same also have
     * the same contents.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            return oldItem.run { first == newItem.first && second == newItem.second }
        }
    }
}
