/*
 * Builds a FiltersAgentViewModel for ViewModelProvider, whatever modelClass asks for.
 */
package ru.cyritec.filters.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FiltersAgentViewModelFactory : ViewModelProvider.NewInstanceFactory() {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST") return FiltersAgentViewModel() as T
  }

}
