/*
 * Lists analytics EventLog records, and each row shows the client code, action name, data with any
 * error, start time, duration and a title colored by status. Items come in through ListAdapter's
 * list submission and are diffed by the companion callback. The click listener is read when a row
 * is clicked, so it may be set after rows are bound.
 */
package ru.cyritec.debug.presentation.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.ItemEventBinding
import androidx.core.content.ContextCompat

class DebugEventsAdapter : ListAdapter<EventLog, DebugEventsAdapter.ViewHolder>(DiffUserCallback) {

    private var onClickItemListener: ((EventLog) -> Unit)? = null

    fun setOnClickItemListener(listener: (EventLog) -> Unit) {
        onClickItemListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemEventBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<EventLog>() {

        /**
         * Items count as the same only when equal, so an EventLog with any changed field is
         * treated as a different item.
         */
        override fun areItemsTheSame(oldItem: EventLog, newItem: EventLog) =
            oldItem == newItem &&
                    oldItem == newItem

        override fun areContentsTheSame(oldItem: EventLog, newItem: EventLog) =
            oldItem.hashCode() == newItem.hashCode()
    }

    inner class ViewHolder(val binding: ItemEventBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: EventLog) {
            with(binding) {
                userId.text = "#${model.clientCode}"
                titleEvent.text = "Действие:\n${model.name}"
                descriptionEvent.text =
                    "Данные:\n${model.data}" + if (model.error.isNullOrEmpty()) "" else {
                        "\nОшибка:\n${model.error}"
                    }
                userId.isVisible = model.clientCode.isNotEmpty()
                // Hidden only when there is no error and data is empty or "{}"; an error alone
                // keeps it visible.
                @Suppress("KotlinConstantConditions")
                descriptionEvent.isVisible = if (model.error.isNullOrEmpty() &&
                    (model.data.isEmpty() || model.data == "{}")
                ) {
                    false
                } else {
                    true
                }
                // time is read as epoch milliseconds and printed with the resource pattern in the
                // default locale.
                time.text = SimpleDateFormat(
                    titleEvent.context.getString(R.string.debug_logs_full_date_time),
                    Locale.getDefault()
                ).format(model.time)

                // Duration is endTime minus time in milliseconds. A null endTime leaves the text
                // empty, which then hides the view.
                tvDuration.text = if (model.endTime != null) {
                    millisToMillisecondsString((model.endTime ?: 0L) - model.time)
                } else {
                    ""
                }
                tvDuration.isGone = tvDuration.text.isEmpty()


                // As an expression, this when must cover every Status value.
                val color: Int = when (model.status) {
                    EventLog.Status.PROCESSING -> R.color.orange
                    EventLog.Status.ERROR -> R.color.mainRed
                    EventLog.Status.SUCCESS -> android.R.color.black
                }
                titleEvent.setTextColor(ContextCompat.getColor(root.context, color))
                // Set on each bind so that a recycled holder reports the item it now shows.
                this@ViewHolder.itemView.setOnClickListener {
                    onClickItemListener?.invoke(model)
                }
            }
        }

        private fun millisToMillisecondsString(millisNum: Long): String {
            // Durations above 1000 ms take the seconds pattern, so 1500 uses it while exactly 1000
            // and 800 use the milliseconds one. The value is then formatted as an epoch instant.
            val format = if (millisNum > 1000)
                R.string.debug_logs_item_format_seconds_ms
            else
                R.string.debug_logs_item_format_ms

            return SimpleDateFormat(
                itemView.context.getString(format), Locale.getDefault()
            ).format(millisNum)
        }
    }
}
