/*
 * Resolves a LinksViewModel from the bound fragment's ViewModelStore. The factory ignores
 * modelClass and creates a LinksViewModel with no arguments, only when the store has none yet for
 * this fragment.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.call.LinksViewModel

internal val LinksViewModelInstance: (NoArgBindingDI<Fragment>.() -> LinksViewModel) = {
    ViewModelProvider(context, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            return (LinksViewModel()) as U
        }
    }).get(LinksViewModel::class.java)
}
