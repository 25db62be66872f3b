/*
 * Shows card actions as tappable rows and reports the tapped action's type to the callback given
 * at construction. setItems replaces the whole list and redraws every row. Each action's enum
 * ordinal is its view type: Empty gets a blank holder, and every other type gets a
 * CardActionsHolder. That holder also receives the card status, which only changes the look of the
 * first row.
 */
package ru.cyritec.cards.presentation.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.ItemCardActionBinding
import ru.cyritec.cards.databinding.ItemCardActionEmptyBinding
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CardActionsAdapter(
    val status: Int?,
    private val onCardActionClicked: (CardActionType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<CardActionItem>()

    override fun getItemCount(): Int =
        items.size

    /**
     * Since the ordinal is the view type, each action type has its own recycling pool, and a
     * holder is only reused for rows of the same action.
     */
    override fun getItemViewType(position: Int): Int =
        items[position].cardActionType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder has nothing to bind, so only action rows are bound here.
        if (holder is CardActionsHolder) {
            val item = items[holder.adapterPosition]
            holder.bind(item, onCardActionClicked)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == CardActionType.Empty.ordinal) {
            val binding = ItemCardActionEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EmptyViewHolder(binding)
        } else {
            val binding = ItemCardActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CardActionsHolder(binding, status)
        }
    }

    /**
     * Replaces every item in one step with no per-item diffing, so all rows are rebound.
     */
    fun setItems(newItems: List<CardActionItem>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    inner class CardActionsHolder(private val binding: ItemCardActionBinding, val status: Int?) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CardActionItem, onCardActionClicked: (CardActionType) -> Unit) = with(binding) {

            cardActionText.text = itemView.context.getString(item.cardActionType.text)
            cardActionImg.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.cardActionType.icon))

            // A null flag is handled like false and gives the small divider.
            if (item.showLargeDivider == true) {
                cardActionDividerSmall.visibility = View.GONE
                cardActionDividerLarge.visibility = View.VISIBLE
            } else {
                cardActionDividerSmall.visibility = View.VISIBLE
                cardActionDividerLarge.visibility = View.GONE
            }

            // status 3 highlights the first action with a tab background
            if (status == 3 && adapterPosition == 0) {
                binding.vBg.setBackgroundResource(R.drawable.ic_bg_tab)
                cardActionDividerSmall.visibility = View.GONE
            } else
                binding.vBg.setBackgroundColor(Color.WHITE)

            // Only types with a description, such as LimitsBlocked, show the second line. They
            // also get the label margins from the with-description dimens and a bottom margin
            // under the description.
            item.cardActionType.description?.let {
                cardActionDescription.visibility = View.VISIBLE
                cardActionDescription.text = itemView.context.getString(it)
                DisplayUtils.setMargin(
                    cardActionText,
                    start = itemView.context.resources.getDimension(R.dimen.card_action_start_margin).toInt(),
                    top = itemView.context.resources.getDimension(R.dimen.card_action_with_descr_top_margin).toInt(),
                    end = 0,
                    bottom = itemView.context.resources.getDimension(R.dimen.card_action_with_descr_bottom_margin).toInt()
                )
                DisplayUtils.setMargin(
                    cardActionDescription,
                    bottom = itemView.context.resources.getDimension(R.dimen.card_action_descr_bottom_margin).toInt()
                )
            }

            // The listener is set again on each bind, so it carries the action of the item the
            // holder currently shows.
            cardActionView.setDebouncedClickListener {
                onCardActionClicked(item.cardActionType)
            }
        }
    }

    inner class EmptyViewHolder(binding: ItemCardActionEmptyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
