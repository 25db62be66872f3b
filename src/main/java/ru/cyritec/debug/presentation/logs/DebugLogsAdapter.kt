/*
 * Shows network log entries in a RecyclerView, one row per LogItem, and reports row taps to a
 * single listener. ListAdapter diffs each submitted list off the main thread with
 * DiffUserCallback, then creates holders in onCreateViewHolder and fills them in bind. The
 * listener is stored on the adapter rather than the holder, so rows bound before
 * setOnClickListener still reach it on later taps.
 */
package ru.cyritec.debug.presentation.logs

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ItemLogBinding
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.entity.LogNetwork

internal class DebugLogsAdapter : ListAdapter<LogItem, DebugLogsAdapter.ViewHolder>(DiffUserCallback) {

    /**
     * Null until setOnClickListener is called, so taps before then do nothing.
     */
    private var onClickListener: ((LogItem) -> Unit)? = null

    fun setOnClickListener(listener: (LogItem) -> Unit) {
        onClickListener = listener
    }

    inner class ViewHolder(
        private val binding: ItemLogBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LogItem) {
            // The tap handler is set again on every bind because holders are recycled, and
            // capturing item ties the tap to the row's current entry.
            binding.root.setOnClickListener { onItemClicked(it, item) }

            binding.tvDateTime.text = item.startDateTime
            binding.tvUrl.text = item.request.url
            binding.tvDuration.text = item.duration
            binding.tvType.text = itemView.context.getString(
                when (item.tag) {
                    LogNetwork.System.MKBB -> R.string.debug_logs_tag_local
                    else -> R.string.debug_logs_tag_pay_control
                }
            )

            // The badge tint follows the same tag split as the label, so MKBB rows are mainRed and
            // all others link_color.
            val backgroundTintRes = when (item.tag) {
                LogNetwork.System.MKBB -> R.color.mainRed
                else -> R.color.link_color
            }

            binding.tvType.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(binding.root.context, backgroundTintRes)
            )

            // This when has no else and is used as a value, so it must cover every Status; adding
            // a constant stops compilation until a branch is added here.
            val textColorRes = when (item.status) {
                LogNetwork.Status.SUCCESS -> android.R.color.black
                LogNetwork.Status.ERROR -> R.color.mainRed
                LogNetwork.Status.PROCESSING -> R.color.orange
            }

            // The URL colour shows the request state: black on success, red on error, orange while
            // processing.
            binding.tvUrl.setTextColor(
                ContextCompat.getColor(binding.root.context, textColorRes)
            )
        }

        private fun onItemClicked(view: View, item: LogItem) {
            onClickListener?.invoke(item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemLogBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    private companion object DiffUserCallback : DiffUtil.ItemCallback<LogItem>() {

        /**
         * Two entries count as the same row only when == holds between them.
         */
        override fun areItemsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: LogItem, newItem: LogItem): Boolean {
            return oldItem.id == newItem.id && oldItem.status == oldItem.status
        }
    }
}
