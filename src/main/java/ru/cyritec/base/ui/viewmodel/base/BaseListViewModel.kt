/*
 * Adds page and total counters to BaseItemsViewModel, plus a loader that reports its state through
 * changeState and sends failures to onError. clearItems resets the counters to START_PAGE and 0
 * along with the items.
 */
package ru.cyritec.base.ui.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status

/**
 * A paged list of plain items: like BaseItemsStateViewModel, without the BaseItem wrapper.
 */
open class BaseListViewModel<T, O> : BaseItemsViewModel<T, O>() {

    companion object {
        const val START_PAGE: Int = 1
        const val LIMIT_PAGE: Int = 20
    }

    /**
     * Both counters are written with postValue, so updates from the IO coroutines reach observers
     * later, on the main thread.
     */
    val _page: MutableLiveData<Int> = MutableLiveData(START_PAGE)
    val _total: MutableLiveData<Int> = MutableLiveData(0)

    val page: LiveData<Int> get() = _page
    val total: LiveData<Int> get() = _total

    /**
     * Gives 0 until a total has been posted.
     */
    fun getTotal(): Int = total.value ?: 0

    override suspend fun afterSetModel() {
        onLoaded(true)
    }

    override suspend fun clearItems() {
        super.clearItems()
        _total.postValue(0)
        _page.postValue(START_PAGE)
    }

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
        // LOADING is used only while the list is empty. With items present, NONE keeps them on
        // screen during the next load.
        changeState(if (isEmptyData()) Status.LOADING else Status.NONE, true)
        onLoadItems(isEmptyData())
        changeState(Status.DONE, true)
    }

    /**
     * For example, setData(items, page = 2) posts 2 to page, keeps total, then passes the list to
     * the two-argument setData.
     */
    open suspend fun setData(list: List<T>, page: Int? = null, total: Int? = null, replace: Boolean = false) {
        // A null page or total keeps the current value.
        page?.also { _page.postValue(it) }
        total?.also { _total.postValue(it) }
        setData(list, replace)
    }
}
