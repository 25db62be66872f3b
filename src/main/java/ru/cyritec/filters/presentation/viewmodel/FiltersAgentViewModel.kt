/*
 * Loads the agents of a selected company through GetContractorUseCase and publishes the search
 * text and the chosen contractor as LiveData. setModel passes the company id to the base list
 * model and loads at once, while onLoadNext reloads with getModel(). Each load drops the selected
 * contractor when its id is missing from the new list. search only stores the text, and the next
 * load sends it.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.filters.ItemExtra
import ru.cyritec.filters.di.contractorModule
import ru.cyritec.filters.di.filtersPageModule
import ru.cyritec.filters.domain.contractor.GetContractorUseCase

class FiltersAgentViewModel : BaseListViewModel<ItemExtra, String?>(), DIAware {

  /**
   * Built lazily on first use, extending the app-wide graph with the filter modules.
   */
  override val di = DI.lazy {
    extend(KodeinDI.appDi)

    importOnce(contractorModule)
    importOnce(filtersPageModule)
  }

  private val useCase by di.instance<GetContractorUseCase>()

  private val _search = MutableLiveData<String>()
  val search: LiveData<String>
    get() = _search

  private val _contractor = MutableLiveData<ItemExtra>()
  val contractor: LiveData<ItemExtra>
    get() = _contractor

  /**
   * Read synchronously by getCurrentContractor, because postValue updates _contractor only later.
   */
  private var baseContractor: ItemExtra? = null

  private var baseSearch: String? = null

  override fun onLoadNext() {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        loadData(getModel())

        changeState(Status.DONE, true)
      } catch (e: Exception) {
        changeState(Status.ERROR, e = e)
      }
    }
  }

  private suspend fun loadData(companyId: String? = null) {
    // A null company id clears the list without a request; the second argument is true only on
    // page 1.
    if (companyId == null) {
      setData(arrayListOf(), page.value == 1)
      return
    }

    val loadData = useCase.getAgentsList(
      companyId,
      baseSearch
    )

    // Reset the selected contractor if it is not in the loaded list
    if (loadData.content.filter { baseContractor != null && baseContractor?.id == it.id }.isEmpty()) {
      // With no contractor selected the filter matches nothing, so null is posted again on every
      // load.
      setContractor(null)
    }

    setData(loadData.content, page.value == 1)
  }

  fun search(value: String?) {
    // An unchanged value returns early, so observers get no repeat.
    if (baseSearch == value) return
    baseSearch = value

    _search.value = value
  }

  private suspend fun setContractor(value: ItemExtra?) {
    baseContractor = value
    // postValue, because this runs on Dispatchers.IO from loadData.
    _contractor.postValue(value)
  }

  fun setModel(item: ItemExtra?, value: String?) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        changeState(Status.LOADING, true)

        setModel(value, true)

        loadData(value)

        changeState(Status.DONE, true)
      } catch (e: Exception) {
        changeState(Status.ERROR, true, e)
      }
    }
  }

  fun getCurrentContractor(): ItemExtra? {
    return baseContractor
  }

  override val diContext: DIContext<*>
    get() = diContext(this)

  override val diTrigger: DITrigger?
    get() = null

}
