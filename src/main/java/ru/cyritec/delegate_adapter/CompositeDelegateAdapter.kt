/*
 * RecyclerView adapter that routes each position to one delegate in typeToAdapterMap.
 * getItemViewType asks the delegates in key order and returns the key of the first that accepts
 * the item. onCreateViewHolder and onBindViewHolder then use that key to reach the same delegate.
 * data is owned by the adapter and replaced only through swapData.
 */
package ru.cyritec.delegate_adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter made of delegates: each item is shown by the first delegate that takes its type;
 * the view type is that delegate's index.
 */
open class CompositeDelegateAdapter<T : Any>(
    protected val typeToAdapterMap: SparseArray<DelegateAdapter<RecyclerView.ViewHolder, T>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val data: MutableList<T> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        for (i in 0 until typeToAdapterMap.size()) {
            if (typeToAdapterMap.valueAt(i).isForViewType(data, position)) return typeToAdapterMap.keyAt(i)
        }
        // Every position must be claimed by some delegate. An unclaimed item throws here, also
        // during binding, because binding repeats this search.
        throw NullPointerException("Can not get viewType for position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        typeToAdapterMap.get(viewType).onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The delegate search runs again on each bind instead of reading holder.itemViewType.
        typeToAdapterMap.get(getItemViewType(position)).onBindViewHolder(holder, data, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The lookup may return null, so the recycle hook is skipped when no delegate has that
        // key.
        typeToAdapterMap.get(holder.itemViewType)?.onRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int = data.size

    open fun swapData(newData: List<T>) {
        data.clear()
        data.addAll(newData)
        // Every change redraws the whole list; subclasses can override this for finer updates.
        notifyDataSetChanged()
    }
}
