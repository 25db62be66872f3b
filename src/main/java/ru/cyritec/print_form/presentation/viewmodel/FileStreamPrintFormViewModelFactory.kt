/*
 * Supplies a new FileStreamPrintFormViewModel to ViewModelProvider, whatever model class is
 * requested.
 */
package ru.cyritec.print_form.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FileStreamPrintFormViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FileStreamPrintFormViewModel() as T
    }
}
