/*
 * Creates AttachmentPrintFormViewModel instances for ViewModelProvider.
 */
package ru.cyritec.print_form.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Фабрика для [AttachmentPrintFormViewModel]
 */
internal class AttachmentPrintFormViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, and the unchecked cast assumes a compatible type.
        return AttachmentPrintFormViewModel() as T
    }

}
