/*
 * Binds the shared items fragment flow to a BaseListViewModel and forwards next-page loading to
 * its onLoadNext.
 */
package ru.cyritec.base.ui.fragment.base

import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel

@Suppress("UNCHECKED_CAST")
abstract class BaseListFragment<T : Any, VM : BaseListViewModel<T, *>> :
        BaseItemsFragment<T, VM>() {

    /**
     * Load next page.
     */
    open fun loadNext() = typedViewModel.onLoadNext()
}
