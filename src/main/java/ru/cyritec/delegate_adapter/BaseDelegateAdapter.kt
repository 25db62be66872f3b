/*
 * Base for list delegates built on view binding. onCreateViewHolder inflates the binding
 * unattached, wraps it through createViewHolder and installs a listener. Each later bind(item) on
 * the holder is then routed back into the abstract onBindViewHolder together with that binding.
 */
package ru.cyritec.delegate_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseDelegateAdapter<VH : BaseViewHolder<VB>, T, VB : ViewBinding> :
    DelegateAdapter<VH, T> {

    abstract val layoutId: Int

    abstract val bindingInflater: (layoutInflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean) -> VB

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = bindingInflater(inflater, parent, false)
        val holder = createViewHolder(binding)

        holder.setListener(object : BaseViewHolder.ItemInflateListener {
            // The cast to T is unchecked, so items passed here must match this delegate's type, or
            // the failure appears later where they are used.
            override fun inflated(o: Any?, view: View) = onBindViewHolder(binding, o as T, holder)
        })

        return holder
    }

    override fun onBindViewHolder(holder: VH, items: List<T>, position: Int) {
        holder.bind(items[position])
    }

    abstract fun createViewHolder(binding: VB): VH

    abstract fun onBindViewHolder(binding: VB, item: T, viewHolder: VH)

    override fun onRecycled(holder: VH) {

    }

}
