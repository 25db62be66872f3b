package ru.cyritec.delegate_adapter.diff

import android.util.SparseArray
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.delegate_adapter.CompositeDelegateAdapter
import ru.cyritec.delegate_adapter.DelegateAdapter

/**
 * A delegate adapter whose new data is compared with the old by [DiffUtilItem.id] and
 * [DiffUtilItem.content], so only the rows that changed are redrawn.
 */
class DiffUtilCompositeAdapter private constructor(
    typeToAdapterMap: SparseArray<DelegateAdapter<RecyclerView.ViewHolder, DiffUtilItem>>
) : CompositeDelegateAdapter<DiffUtilItem>(typeToAdapterMap) {

    override fun swapData(newData: List<DiffUtilItem>) {
        val result = DiffUtil.calculateDiff(DiffUtilCallback(ArrayList(data), newData))
        data.clear()
        data.addAll(newData)
        result.dispatchUpdatesTo(this)
    }

    class Builder {
        private var count = 0
        private val typeToAdapterMap = SparseArray<DelegateAdapter<RecyclerView.ViewHolder, DiffUtilItem>>()

        /** Adds a delegate; its view type is the order it was added in. */
        @Suppress("UNCHECKED_CAST")
        fun add(delegateAdapter: DelegateAdapter<out RecyclerView.ViewHolder, *>): Builder {
            typeToAdapterMap.put(count++, delegateAdapter as DelegateAdapter<RecyclerView.ViewHolder, DiffUtilItem>)
            return this
        }

        fun build(): DiffUtilCompositeAdapter {
            require(count != 0) { "Register at least one adapter" }
            return DiffUtilCompositeAdapter(typeToAdapterMap)
        }
    }
}
