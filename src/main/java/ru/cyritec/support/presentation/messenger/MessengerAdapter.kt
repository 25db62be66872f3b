/*
 * Shows chat messages in a RecyclerView and hands every per-item decision to a MessageFactory,
 * which also gets the optional file-click listener. getItemViewType asks the factory for a type
 * number, and onCreateViewHolder turns that number back into a holder. onBindViewHolder then lets
 * the factory fill the holder, so all three calls rely on the factory's own type numbering.
 * Changes between lists are computed by the companion DiffUtil callback.
 */
package ru.cyritec.support.presentation.messenger

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.domain.util.TypeFactory
import ru.cyritec.support.data.messenger.factory.MessageFactory
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.MessageAdapterItem

class MessengerAdapter(
    private val onClickFileListener: ((File) -> Unit)? = null
) : ListAdapter<MessageAdapterItem, RecyclerView.ViewHolder>(DiffMessageCallback) {

    val factory: TypeFactory<MessageAdapterItem> =
        MessageFactory(onClickFileListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: MessageAdapterItem = getItem(position)
        factory.bind(item, holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return factory.holder(viewType, parent)
    }

    override fun getItemViewType(position: Int): Int =
        factory.type(getItem(position))

    companion object DiffMessageCallback : DiffUtil.ItemCallback<MessageAdapterItem>() {
        override fun areItemsTheSame(
            oldItem: MessageAdapterItem,
            newItem: MessageAdapterItem,
        ): Boolean = (oldItem == newItem)

        // Only the text, time and status of the wrapped original message are compared, so a change
        // in any other field does not cause a rebind.
        override fun areContentsTheSame(
            oldItem: MessageAdapterItem,
            newItem: MessageAdapterItem,
        ): Boolean = (oldItem.original.text == newItem.original.text
                        && oldItem.original.time == newItem.original.time
                        && oldItem.original.status == newItem.original.status)
    }
}
