/*
 * Shows a list of InfoExtra rows in a RecyclerView, optionally closing it with a footer row whose
 * click goes to a RateListener. getItemViewType picks the footer type for the last position only
 * when withMenu is set. onCreateViewHolder inflates the binding for that type, and
 * onBindViewHolder dispatches by holder class. With the menu on, even positions get a filled
 * background, which stripes the rows, and list updates are diffed by the companion callback.
 */
package ru.cyritec.rate.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.info.InfoExtra
import ru.cyritec.rate.R
import ru.cyritec.rate.databinding.ItemRateFooterBinding
import ru.cyritec.rate.databinding.ItemRateInfoBinding

class RateInfoAdapter(
    private val withMenu: Boolean = true,
    private val listener: RateListener? = null
) : ListAdapter<InfoExtra, RecyclerView.ViewHolder>(DiffUserCallback) {

    class InfoViewHolder(private val binding: ItemRateInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: InfoExtra, isFilled: Boolean) {
            // Filled rows use the second white shade and the others plain white, so without a menu
            // every row is plain.
            binding.llMain.setBackgroundColor(ContextCompat.getColor(binding.root.context, if (isFilled) R.color.white_second else R.color.white))
            binding.txtTitle.setText(model.title)
            binding.imgHelp.visibility = if (model.isIcon) View.VISIBLE else View.GONE

            // A String value is shown as is, an Int is read as a string resource id, and any other
            // value clears the text.
            binding.txtContent.text =
                when (model.value) {
                    is String -> model.value
                    is Int -> binding.txtContent.context.getString(model.value)
                    else -> null
                }
        }
    }

    class InfoFooterViewHolder(
        private val binding: ItemRateFooterBinding,
        private val listener: RateListener?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // With a null listener the click does nothing.
            binding.txtChange.setOnClickListener { listener?.onChange() }
        }
    }

    // With a menu the last position is shown as the footer
    override fun getItemViewType(position: Int): Int {
        // For example, with five items and withMenu, position 4 becomes the footer and the item
        // stored there is never bound as an info row.
        return if (position == itemCount - 1 && withMenu) {
            RateViewType.FOOTER
        } else {
            RateViewType.INFO
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoFooterViewHolder) {
            holder.bind()
        } else if (holder is InfoViewHolder) {
            // With withMenu, positions 0, 2 and 4 are filled and 1 and 3 are not.
            holder.bind(getItem(position), withMenu && position % 2 == 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The ordinal comparison matches what getItemViewType returns.
        return if (viewType == RateViewType.FOOTER.ordinal) {
            InfoFooterViewHolder(ItemRateFooterBinding.inflate(inflater, parent, false), listener)
        } else {
            InfoViewHolder(ItemRateInfoBinding.inflate(inflater, parent, false))
        }
    }

    companion object DiffUserCallback : DiffUtil.ItemCallback<InfoExtra>() {

        /**
         * Items are matched by full equality of the InfoExtra values.
         */
        override fun areItemsTheSame(oldItem: InfoExtra, newItem: InfoExtra) = oldItem == newItem

        /**
         * Contents count as unchanged when both titles are the same instance.
         */
        override fun areContentsTheSame(oldItem: InfoExtra, newItem: InfoExtra) = oldItem.title === newItem.title
    }
}
