/*
 * Keeps a card filter in the inherited _filter LiveData and reports its selected users as ids.
 * setUsers swaps the user list in a background coroutine and posts the filter.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.filters.data.FilterCard
import ru.cyritec.filters.data.FilterStatus
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersStatusSheetViewModel

class FiltersCardsViewModel : BaseFiltersStatusSheetViewModel<FilterCard>() {

  override fun currentFilter(): FilterCard = getCurrentFilter()

  override fun getSelectedUsers(): List<String> = getCurrentFilter().users?.map { it.id } ?: emptyList()

  override fun setUsers(values: List<ItemFilterBase>) {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        _filter.postValue(
          getCurrentFilter().apply {
            // apply changes the object already held in _filter, before the post arrives.
            users = values.toMutableList()
          }
        )
      } catch (e: Exception) {
        // errors are ignored
      }
    }
  }

  fun getCurrentFilter(): FilterCard {
    // Falls back to a new empty FilterCard that is not stored.
    return _filter.value ?: FilterCard()
  }

}
