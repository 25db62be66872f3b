/*
 * Keeps a mutable item list on top of the model and status of BaseViewModel and posts it through
 * items after every change. reloadData clears the list, marks LOADING, runs the subclass hook
 * onLoadItems and then marks DONE unless an error was recorded in between.
 */
package ru.cyritec.base.ui.viewmodel.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status

open class BaseItemsViewModel<T, O> : BaseViewModel<O>() {


  /**
   * Replaced by a new list in clearBaseItems, so data and getItem always read the current one.
   */
  var itemsList = mutableListOf<T>()

  val data get() = itemsList

  open fun getCountData(): Int {
    return itemsList.size
  }

  fun getItem(position: Int): T? {
    return itemsList.getOrNull(position)
  }

  private val _items = MutableLiveData<List<T>>()

  val items: LiveData<List<T>>
    get() = _items

  fun isEmptyData(): Boolean {
    return data.isEmpty()
  }


  /**
   * With replace false the new items are appended, so successive pages accumulate.
   */
  open suspend fun setData(list: List<T>, replace: Boolean = false) {
    if (replace) itemsList.clear()
    itemsList.addAll(list)
    _items.postValue(itemsList)
  }

  open suspend fun onError() {

  }

  open suspend fun onLoadItems(replace: Boolean = false) {

  }

  /**
   * onLoadItems may call changeState(Status.ERROR); lastState is checked so that DONE does not
   * overwrite that error.
   */
  open suspend fun onLoaded(replace: Boolean = false) {
    onLoadItems(replace)
    if (lastState != Status.ERROR) {
      changeState(Status.DONE, true)
    }
  }

  /**
   * cancelChildren stops every coroutine in viewModelScope, setBaseModel work included, not only
   * earlier reloads.
   */
  open fun reloadData() {
    // Cancel any loading still running before starting over
    viewModelScope.coroutineContext.cancelChildren()
    viewModelScope.launch(Dispatchers.Default) {
      try {
        clearItems()
        delay(700)
        changeState(Status.LOADING, true)
        onLoaded(true)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        changeState(Status.ERROR, true, e)
        onError()
      }
    }
  }

  open fun clearData() {
    viewModelScope.launch(Dispatchers.Default) {
      try {
        clearItems()
        baseClearData()
      } catch (e: Exception) {
        // Failures here are only logged and reported; status is left unchanged.
        setError(e)
      }
    }
  }

  open suspend fun baseClearData() {

  }

  open suspend fun clearItems() {
    clearBaseItems()
  }

  /**
   * The default is read at call time, so omitting position appends; a position outside 0..size
   * throws IndexOutOfBoundsException.
   */
  suspend fun add(position: Int = itemsList.size, obj: T) {
    itemsList.add(position, obj)
    _items.postValue(itemsList)
  }


  /**
   * Without a position the list is inserted at the front.
   */
  suspend fun add(position: Int = 0, list: List<T>) {
    itemsList.addAll(position, list)
    _items.postValue(itemsList)
  }

  suspend fun remove(obj: T) {
    itemsList.remove(obj)
    _items.postValue(itemsList)
  }

  /**
   * Removes every element equal to any in list, whereas remove(obj) drops only the first match.
   */
  suspend fun remove(list: List<T>) {
    itemsList.removeAll(list)
    _items.postValue(itemsList)
  }

  open suspend fun clearBaseItems() {
    itemsList = mutableListOf()
    _items.postValue(itemsList)
  }

}
