/*
 * Binds SignInViewModel per fragment, kept in the fragment's ViewModelStore and built from the
 * container's Prefs and a UserUseCase.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.presentation.viewmodel.auth.SignInViewModel
import ru.cyritec.base.data.storage.Prefs

internal fun DI.Builder.SignInViewModelBinding() = apply {
    bind<SignInViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val prefs: Prefs = instance()
                // UserUseCase is a provider binding in the AuthPage module, so this lookup builds
                // a fresh one owned by this model alone. It runs only when the store has no
                // SignInViewModel yet.
                val userUseCase: UserUseCase = instance()
                return SignInViewModel(prefs, userUseCase) as U
            }
        }).get(SignInViewModel::class.java)
    }
}
