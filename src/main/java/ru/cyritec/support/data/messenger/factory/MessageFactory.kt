/*
 * Creates and binds RecyclerView holders for message items: type turns an item's
 * MessageAdapterType into its ordinal, holder maps that ordinal back to an inflated layout, and
 * bind hands the item to a holder chosen by its runtime class. The optional file click listener is
 * passed only to incoming and outgoing holders.
 */
package ru.cyritec.support.data.messenger.factory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.domain.util.TypeFactory
import ru.cyritec.support.databinding.ItemInMessageBinding
import ru.cyritec.support.databinding.ItemOutMessageBinding
import ru.cyritec.support.databinding.ItemUnionMessageBinding
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.domain.entity.MessageAdapterType
import ru.cyritec.support.presentation.messenger.holders.MessageInHolder
import ru.cyritec.support.presentation.messenger.holders.MessageOutHolder
import ru.cyritec.support.presentation.messenger.holders.MessageRatingHolder
import ru.cyritec.support.presentation.messenger.holders.MessageUnionHolder

class MessageFactory(
    private val onClickFileListener: ((File) -> Unit)? = null
) : TypeFactory<MessageAdapterItem> {

    /**
     * Only the IN and OUT ordinals get their own layouts; every other ordinal gets the union
     * layout and a MessageUnionHolder.
     */
    override fun holder(type: Int, viewGroup: ViewGroup): RecyclerView.ViewHolder =
        if (type == MessageAdapterType.IN.ordinal) {
            // Inflating with attachToRoot false lets RecyclerView attach the view itself; the
            // parent is passed only for layout params.
            val binding = ItemInMessageBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
            MessageInHolder(binding, onClickFileListener)
        } else if (type == MessageAdapterType.OUT.ordinal) {
            val binding = ItemOutMessageBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
            MessageOutHolder(binding, onClickFileListener)
        } else {
            val binding = ItemUnionMessageBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false
            )
            MessageUnionHolder(binding)
        }

    override fun bind(item: MessageAdapterItem, holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of a class not listed here is left unbound, and a MessageUnionHolder makes bind
        // throw.
        when (holder) {
            is MessageInHolder -> holder.bind(item)
            is MessageOutHolder -> holder.bind(item)
            is MessageRatingHolder -> holder.bind(item)
            is MessageUnionHolder -> throw Exception("Неизветный тип RecyclerView.ViewHolder")
        }
    }

    override fun type(item: MessageAdapterItem): Int = item.type.ordinal

}
