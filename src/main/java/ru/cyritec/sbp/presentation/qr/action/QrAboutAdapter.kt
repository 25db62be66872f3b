/*
 * Shows AboutItem rows in a RecyclerView with alternating backgrounds, formatting SUM rows as
 * currency next to a rouble icon. ListAdapter diffs each submitted list with DiffUserCallback. A
 * long press on any row passes its item to the listener set through setOnClickListener.
 */
package ru.cyritec.sbp.presentation.qr.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ItemQrAboutBinding
import ru.cyritec.sbp.domain.entity.AboutItem

internal class QrAboutAdapter : ListAdapter<AboutItem, QrAboutAdapter.ViewHolder>(DiffUserCallback) {

    inner class ViewHolder(private val binding: ItemQrAboutBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: AboutItem) = with(binding) {
            // Even positions get white and odd ones get white_second; for example, rows 0, 2 and 4
            // are white and rows 1 and 3 are white_second.
            rootView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (adapterPosition % 2 == 0) R.color.white else R.color.white_second
                )
            )
            title.text = model.title
            value.text = if (model.type == AboutItem.Type.SUM) {
                // A value that does not parse as a number is shown as the formatted 0.0.
                CurrencyUtil.getSumFormat("", model.value.toDoubleOrNull() ?: 0.0)
            } else {
                model.value
            }
            // The icon is hidden with GONE for non-SUM rows, so it takes no space there even
            // though its background is always set.
            image.visibility = if (model.type == AboutItem.Type.SUM) View.VISIBLE else View.GONE
            image.setBackgroundResource(R.drawable.ic_rouble)
            // The listener is read when the long press happens, so one set after binding still
            // applies. Returning true consumes the event.
            rootView.setOnLongClickListener {
                onClickListener?.invoke(model)
                true
            }
        }
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<AboutItem>() {

        /**
         * Rows match by title and type, so a changed value counts as an update of the same row
         * rather than a new one.
         */
        override fun areItemsTheSame(oldItem: AboutItem, newItem: AboutItem) =
            oldItem.title == newItem.title && oldItem.type == newItem.type

        override fun areContentsTheSame(oldItem: AboutItem, newItem: AboutItem) = oldItem == newItem
    }

    private var onClickListener: ((AboutItem) -> Unit)? = null

    fun setOnClickListener(onClickListener: (AboutItem) -> Unit) {
        this.onClickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemQrAboutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
}
