/*
 * Specializes the item list fragment for adapters holding BaseItem wrappers of T and forwards
 * next-page loading to the view model.
 */
package ru.cyritec.base.ui.fragment.base

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.viewmodel.base.BaseItemsStateViewModel

@Suppress("UNCHECKED_CAST")
abstract class BaseItemListFragment<T : Any, VM : BaseItemsStateViewModel<T, *>> :
        BaseItemsFragment<BaseItem<T>, VM>() {

    /**
     * Load next page.
     */
    open fun loadNext() = typedViewModel.onLoadNext()
}
