package ru.cyritec.delegate_adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract interface used as configurer for one kind of list elements
 * @param <VH> - [RecyclerView.ViewHolder] type
 * @param <T> - Child list items
 */
interface DelegateAdapter<VH : RecyclerView.ViewHolder, T> {

    fun onRecycled(holder: VH)

    /**
     * Creates and returns ViewHolder that will be used with application layout
     * @param parent - Parent layout
     * @return ViewHolder
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * Receives the whole list and takes the item at position.
     */
    fun onBindViewHolder(holder: VH, items: List<T>, position: Int)

    /**
     * Decides whether this delegate handles the item at position in the full list.
     */
    fun isForViewType(items: List<Any>, position: Int): Boolean

}
