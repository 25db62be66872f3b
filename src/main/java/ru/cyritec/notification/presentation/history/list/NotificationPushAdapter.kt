/*
 * Lists notification history in a RecyclerView, mixing notification rows with a trailing progress
 * row, and diffs list updates through ListAdapter. getItemViewType maps each item to a Types
 * ordinal, onCreateViewHolder builds the matching holder from that ordinal, and onBindViewHolder
 * fills it in. Taps on notification rows are debounced and passed to the listener given through
 * setOnClickListener.
 */
package ru.cyritec.notification.presentation.history.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.databinding.ItemBottomProgressBinding
import ru.cyritec.notification.databinding.ItemPushBinding
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationAdapterItem

class NotificationPushAdapter : ListAdapter<NotificationAdapterItem, RecyclerView.ViewHolder>(DiffUserCallback) {

    private var onClickListener: ((Notification) -> Unit)? = null

    /**
     * Any item that is not a Notification gets the Progress ordinal, and onCreateViewHolder turns
     * any type other than Item into a ProgressHolder.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is NotificationAdapterItem.Notification) NotificationAdapterItem.Types.Item.ordinal
        else NotificationAdapterItem.Types.Progress.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationHolder -> holder.bind((getItem(position) as NotificationAdapterItem.Notification).item)
            is ProgressHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NotificationAdapterItem.Types.Item.ordinal) {
            NotificationHolder(
                ItemPushBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            ProgressHolder(
                ItemBottomProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun setOnClickListener(listener: (Notification) -> Unit) {
        onClickListener = listener
    }

    inner class ProgressHolder(
        private val binding: ItemBottomProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {

        }
    }

    inner class NotificationHolder(
        private val binding: ItemPushBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Notification) {
            with(binding) {
                status.text = item.title
                description.text = item.body
                time.text = item.timeString
                read.isVisible = item.isRead.not()
            }

            // The listener field is read when the tap happens, not at bind time, so a listener set
            // after binding still gets taps. With no listener set, a tap does nothing.
            itemView.setDebouncedClickListener {
                onClickListener?.invoke(item)
            }
        }
    }

    private companion object DiffUserCallback : DiffUtil.ItemCallback<NotificationAdapterItem>() {

        override fun areItemsTheSame(oldItem: NotificationAdapterItem, newItem: NotificationAdapterItem): Boolean =
            if (oldItem is NotificationAdapterItem.Notification && newItem is NotificationAdapterItem.Notification) {
                // Notifications are matched by messageId alone. Progress rows and mixed pairs fall
                // back to equals.
                oldItem.item.messageId == newItem.item.messageId
            } else {
                oldItem == newItem
            }

        override fun areContentsTheSame(oldItem: NotificationAdapterItem, newItem: NotificationAdapterItem): Boolean =
            if (oldItem is NotificationAdapterItem.Notification && newItem is NotificationAdapterItem.Notification) {
                // Only messageId and isRead are compared. A notification whose isRead goes from
                // false to true with the same messageId is rebound and hides its unread marker. A
                // change to title, body or time alone is not rebound.
                oldItem.item.messageId == newItem.item.messageId && oldItem.item.isRead == newItem.item.isRead
            } else {
                oldItem == newItem
            }
    }
}
