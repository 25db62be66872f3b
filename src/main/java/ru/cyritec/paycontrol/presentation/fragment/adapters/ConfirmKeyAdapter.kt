/*
 * Shows a mixed list of header and field rows for ConfirmKeyModel items. The view type comes from
 * each model's own viewType. onCreateViewHolder builds a header holder for type 1 and a field
 * holder for any other type. onBindViewHolder then casts the item to the subtype that matches the
 * holder. An item's viewType must therefore be 1 exactly when it is a Header, or the cast fails.
 * The diff callback matches rows by full equality and compares their visible text per subtype.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.paycontrol.databinding.RvConfirmInfoFieldItemBinding
import ru.cyritec.paycontrol.databinding.RvConfirmInfoHeaderItemBinding
import ru.cyritec.paycontrol_extensions.data.model.ConfirmKeyModel

class ConfirmKeyAdapter :
    ListAdapter<ConfirmKeyModel, RecyclerView.ViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<ConfirmKeyModel>() {

        override fun areItemsTheSame(
            oldItem: ConfirmKeyModel,
            newItem: ConfirmKeyModel
        ): Boolean {
            // Two rows count as the same item only when the models are equal.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ConfirmKeyModel,
            newItem: ConfirmKeyModel
        ): Boolean {
            // Fields compare name and value, headers compare text, and a field compared with a
            // header is always different. For example, Field("Sum", "10") against Field("Sum",
            // "12") reports changed content.
            return when {
                oldItem is ConfirmKeyModel.Field && newItem is ConfirmKeyModel.Field -> {
                    oldItem.name == newItem.name && oldItem.value == newItem.value
                }
                oldItem is ConfirmKeyModel.Header && newItem is ConfirmKeyModel.Header -> {
                    oldItem.text == newItem.text
                }
                else -> false
            }
        }
    }

    /**
     * This returns the model's own viewType value, which onCreateViewHolder reads as a row layout
     * choice.
     */
    override fun getItemViewType(position: Int): Int = currentList[position].viewType

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // view type 1 is the header row, every other type is a field row
        return if (viewType == 1) {
            HeaderViewHolder(RvConfirmInfoHeaderItemBinding.inflate(inflater, parent, false))
        } else {
            FieldViewHolder(RvConfirmInfoFieldItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item at this position binds nothing, so the holder keeps its old content.
        getItem(position)?.let {
            when {
                holder is FieldViewHolder -> {
                    // The cast holds only because a FieldViewHolder is created for every view type
                    // other than 1.
                    holder.bindItem(it as ConfirmKeyModel.Field)
                }
                holder is HeaderViewHolder -> {
                    holder.bindItem(it as ConfirmKeyModel.Header)
                }
            }
        }
    }

    inner class FieldViewHolder(
        private val binding: RvConfirmInfoFieldItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(item: ConfirmKeyModel.Field) {
            item.run {
                // backgroundColor is used as a drawable or color resource id, not as a color
                // value.
                binding.clRoot.setBackgroundResource(backgroundColor)
                binding.tvTitle.text = name
                binding.tvContent.text = value
            }
        }
    }

    inner class HeaderViewHolder(
        private val binding: RvConfirmInfoHeaderItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: ConfirmKeyModel.Header) {
            item.run {
                // Header rows take their background from the model too, so each row can be styled
                // on its own.
                binding.clRoot.setBackgroundResource(backgroundColor)
                binding.tvHeader.text = text
            }
        }
    }
}
