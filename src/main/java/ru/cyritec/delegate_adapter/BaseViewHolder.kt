/*
 * Holder that forwards each bind call, with its item and root view, to a single listener; without
 * setListener, bind does nothing.
 */
package ru.cyritec.delegate_adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BaseViewHolder<VB: ViewBinding>(private val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    private var listener: ItemInflateListener? = null

    fun bind(o: Any?) {
        listener?.inflated(o, itemView)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setListener(listener: ItemInflateListener) {
        this.listener = listener
    }

    interface ItemInflateListener {
        fun inflated(o: Any?, view: View)
    }

}
