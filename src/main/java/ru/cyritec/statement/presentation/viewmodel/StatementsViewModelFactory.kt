/*
 * Lets a ViewModelProvider build StatementsViewModel without arguments; every requested class
 * receives that instance through an unchecked cast.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class StatementsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        StatementsViewModel() as T
}
