/*
 * Resolves a SignInByCodeViewModel for a Kodein binding whose context is a fragment. The
 * fragment's ViewModelProvider returns the stored instance, or builds one through the factory
 * below.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.fragment.auth.SignInByCodeViewModel

// Creates the view model through a ViewModelProvider scoped to the bound fragment.
internal object SignInByCodeViewModelBinding :
    (NoArgBindingDI<out Fragment>) -> SignInByCodeViewModel {
    override fun invoke(di: NoArgBindingDI<out Fragment>) =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {
            // Runs only when the fragment's store has no SignInByCodeViewModel. It ignores
            // modelClass, and each of the four di.instance() calls is resolved by its constructor
            // parameter type.
            override fun <U : ViewModel> create(modelClass: Class<U>): U = SignInByCodeViewModel(
                di.instance(),
                di.instance(),
                di.instance(),
                di.instance()
            ) as U
        }).get(SignInByCodeViewModel::class.java)
}
