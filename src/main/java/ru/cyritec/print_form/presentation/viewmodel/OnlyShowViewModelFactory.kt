/*
 * Supplies a new OnlyShowViewModel to ViewModelProvider, ignoring which model class is requested.
 */
package ru.cyritec.print_form.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OnlyShowViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OnlyShowViewModel() as T
    }
}
