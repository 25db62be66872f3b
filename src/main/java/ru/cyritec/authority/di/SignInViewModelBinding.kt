/*
 * Returns the SignInViewModel held in the binding fragment's store, handing the binding to
 * SignInViewModelFactory, which the provider calls only when no instance is stored yet.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.auth.SignInViewModel

internal object SignInViewModelBinding : (NoArgBindingDI<Fragment>) -> SignInViewModel {
    override fun invoke(di: NoArgBindingDI<Fragment>): SignInViewModel =
        ViewModelProvider(di.context, SignInViewModelFactory(di)).get(SignInViewModel::class.java)
}
