/*
 * Resolves a CallViewModel for a Kodein binding whose context is a fragment. The fragment's
 * ViewModelProvider returns its stored instance when one already exists.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.call.CallViewModel

// Creates the view model through a ViewModelProvider scoped to the bound fragment.
internal object CallViewModelBinding : (NoArgBindingDI<out Fragment>) -> CallViewModel {
    override fun invoke(di: NoArgBindingDI<out Fragment>) =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Called only when no instance is stored yet. It ignores modelClass and injects
            // nothing. The unchecked cast holds because get asks only for CallViewModel.
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                CallViewModel() as U
        }).get(CallViewModel::class.java)
}
