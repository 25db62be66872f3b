/*
 * Resolves an AboutViewModel for a Kodein binding whose context is a fragment, so that the
 * fragment's ViewModelProvider keeps one instance across calls.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.about.AboutViewModel

// Creates the view model through a ViewModelProvider scoped to the bound fragment.
internal object AboutViewModelBinding : (NoArgBindingDI<out Fragment>) -> AboutViewModel {
    override fun invoke(di: NoArgBindingDI<out Fragment>) =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Runs only when the fragment's store holds no AboutViewModel yet. It ignores
            // modelClass, and each di.instance() is resolved by the type of its constructor
            // parameter.
            override fun <U : ViewModel?> create(modelClass: Class<U>): U = AboutViewModel(
                di.instance(),
                di.instance(),
                di.instance()
            ) as U
        }).get(AboutViewModel::class.java)
}
