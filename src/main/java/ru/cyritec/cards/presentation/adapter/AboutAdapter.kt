/*
 * Shows a list of title and value rows plus a share footer. Each item is a pair whose first part
 * is a string resource id used both as the title and as the view type. onCreateViewHolder picks
 * the footer holder for view type -1 and the row holder otherwise, and onBindViewHolder binds
 * whichever holder it gets. Both callbacks are read when the event fires, so the setters may run
 * after items are submitted.
 */
package ru.cyritec.cards.presentation.adapter

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FooterAboutBinding
import ru.cyritec.cards.databinding.ItemAboutBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AboutAdapter : ListAdapter<Pair<Int, Any?>, RecyclerView.ViewHolder>(DiffUserCallback) {

    /**
     * Called by the footer button; until setOnClickShare runs it stays null and the click does
     * nothing.
     */
    private var onClickShare: (() -> Unit)? = null
    private var onLongClickField: ((position: Int, value: String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return getItem(position).first
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AboutViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is ButtonViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // -1 marks the footer with the share button
            -1 -> {
                val binding = FooterAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ButtonViewHolder(binding)
            }
            else -> {
                val binding = ItemAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AboutViewHolder(binding)
            }
        }
    }

    fun setOnClickShare(listener: () -> Unit) {
        onClickShare = listener
    }

    fun setOnLongClickField(listener: (Int, String) -> Unit) {
        onLongClickField = listener
    }

    inner class AboutViewHolder(private val binding: ItemAboutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: Pair<Int, Any?>) = with(binding) {

            // Row colours alternate by adapter position: position 0 is white, 1 is white_second, 2
            // is white again.
            llMain.setBackgroundColor(getColor(root.context, if (adapterPosition % 2 == 0) R.color.white else R.color.white_second))

            txtTitle.setText(model.first)

            // SpannableString is not a String, so it needs its own branch to keep its spans; an
            // Int is read as a string resource, and any other value, null included, leaves the
            // content empty.
            txtContent.text = when (val second = model.second) {
                is String -> second
                is SpannableString -> second
                is Int -> root.context.getString(second)
                else -> null
            }
            itemView.setOnLongClickListener {
                // Passes the title resource id and the text as displayed, so an Int value arrives
                // as its resolved string.
                onLongClickField?.invoke(model.first, binding.txtContent.text.toString())
                true
            }
        }
    }

    inner class ButtonViewHolder(private val binding: FooterAboutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.btnMain.setDebouncedClickListener {
                onClickShare?.invoke()
            }
        }
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<Pair<Int, Any?>>() {

        /**
         * Two pairs count as the same item only when both title and value are equal, and their
         * contents are then compared by title alone.
         */
        override fun areItemsTheSame(oldItem: Pair<Int, Any?>, newItem: Pair<Int, Any?>) =
            oldItem.second == newItem.second && oldItem.first == newItem.first

        override fun areContentsTheSame(oldItem: Pair<Int, Any?>, newItem: Pair<Int, Any?>) =
            oldItem.first == newItem.first

    }
}
