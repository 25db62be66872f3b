/*
 * Renders notification settings as rows with a title and a connection-status subtitle, and passes
 * row clicks to one listener that is set from outside. ListAdapter compares each submitted list
 * through DiffUserCallback, and each ViewHolder fills in its row in bind.
 */
package ru.cyritec.notification.presentation.settings.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.notification.R
import ru.cyritec.notification.databinding.ItemSettingBinding
import ru.cyritec.notification.domain.entity.NotificationSetting

internal class NotificationSettingsAdapter :
    ListAdapter<NotificationSetting, NotificationSettingsAdapter.ViewHolder>(
        DiffUserCallback
    ) {

    /**
     * The listener is read only when a row is clicked, so one set after rows are bound still gets
     * their clicks; while it is null, clicks do nothing.
     */
    private var clickListener: ((NotificationSetting) -> Unit)? = null
    fun setOnClickListener(listener: (NotificationSetting) -> Unit) {
        clickListener = listener
    }

    inner class ViewHolder(private val binding: ItemSettingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NotificationSetting) = with(binding) {
            title.text = item.name
            // When isEnable is true the subtitle reads as connected; false and null both pick the
            // not-connected text, but null then hides the subtitle below.
            subTitle.text = itemView.context.getText(
                when (item.isEnable) {
                    true -> R.string.сonnected
                    else -> R.string.not_connected
                }
            )
            subTitle.isVisible = item.isEnable != null
            // Rebinding a recycled row replaces its handler, so a click always reports the item
            // the row currently shows.
            itemView.setDebouncedClickListener {
                clickListener?.invoke(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    object DiffUserCallback : DiffUtil.ItemCallback<NotificationSetting>() {
        override fun areItemsTheSame(oldItem: NotificationSetting, newItem: NotificationSetting) =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: NotificationSetting,
            newItem: NotificationSetting
        ) =
            oldItem.id == newItem.id

    }
}
