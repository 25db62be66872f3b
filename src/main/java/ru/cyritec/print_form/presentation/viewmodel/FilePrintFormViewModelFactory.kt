/*
 * Builds a new FilePrintFormViewModel for every request, ignoring the requested class and casting
 * unchecked.
 */
package ru.cyritec.print_form.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FilePrintFormViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilePrintFormViewModel() as T
    }
}
