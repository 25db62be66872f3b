/*
 * Adds paging state on top of the items view model: a page number and a running total, both in
 * LiveData, plus single-item placeholder lists for progress and empty views. Loading runs in
 * viewModelScope on the IO dispatcher, and each step reports its status through changeState.
 * Clearing resets total to 0 and page to START_PAGE.
 */
package ru.cyritec.base.ui.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.TypeItem

open class BaseItemsStateViewModel<T, O> : BaseItemsViewModel<BaseItem<T>, O>() {

    companion object {
        const val START_PAGE: Int = 1
        const val LIMIT_PAGE: Int = 20
    }

    open val progress: List<ru.cyritec.base.ui.adapter.BaseItem<T>> = listOf(BaseItem(TypeItem.PROGRESS))
    open val empty: List<ru.cyritec.base.ui.adapter.BaseItem<T>> = listOf(BaseItem(TypeItem.EMPTY))

    val _page: MutableLiveData<Int> = MutableLiveData(START_PAGE)
    val _total: MutableLiveData<Int> = MutableLiveData(0)

    override suspend fun afterSetModel() {
        onLoaded(true)
    }

    override suspend fun clearItems() {
        super.clearItems()
        _total.postValue(0)
        _page.postValue(START_PAGE)
    }

    val page: LiveData<Int> get() = _page
    val total: LiveData<Int> get() = _total

    /**
     * postValue is applied later on the main thread, so this can lag just after a post; it falls
     * back to 0 when the value is null.
     */
    fun getTotal(): Int = total.value ?: 0

    open fun onLoadNext() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadNext()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
                onError()
            }
        }
    }

    suspend fun loadNext() {
        // LOADING is only reported while no data is present yet, as on the first page; later pages
        // report NONE.
        changeState(if (isEmptyData()) Status.LOADING else Status.NONE, true)
        onLoadItems(isEmptyData())
        changeState(Status.DONE, true)
    }

    open fun showProgress() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                setData(progress, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
                setData(empty, true)
            }
        }
    }

    open suspend fun setData(list: List<BaseItem<T>>, page: Int? = null, total: Int? = null, replace: Boolean = false) {
        // A null page or total leaves that value unchanged.
        page?.also { _page.postValue(it) }
        total?.also { _total.postValue(it) }
        setData(list, replace)
    }
}
