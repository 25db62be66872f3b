/*
 * Narrows the base delegate to single-item type checks and an onBind extension on KViewHolder,
 * which receives the bound item and binding. onCreated gets each holder's root view once at
 * creation, before the base class sets the bind listener.
 */
package ru.cyritec.delegate_adapter

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class KDelegateAdapter<T, VB : ViewBinding> :
    BaseDelegateAdapter<KDelegateAdapter.KViewHolder<VB>, T, VB>() {

    abstract fun isForViewType(item: Any): Boolean

    abstract fun KViewHolder<VB>.onBind(item: T, binding: VB)

    override fun isForViewType(items: List<Any>, position: Int) =
        isForViewType(items[position])

    /**
     * Passing this::onCreated lets subclass overrides of onCreated take effect.
     */
    override fun createViewHolder(binding: VB) = KViewHolder(binding, this::onCreated)

    override fun onBindViewHolder(binding: VB, item: T, viewHolder: KViewHolder<VB>) {
        viewHolder.onBind(item, binding)
    }

    open fun onCreated(view: View) {

    }

    open class KViewHolder<VB : ViewBinding>(
        binding: VB,
        onCreated: (View) -> Unit
    ) : BaseViewHolder<VB>(binding) {
        init {
            // Each new holder's view goes once to the adapter's onCreated.
            onCreated(itemView)
        }
    }

}
