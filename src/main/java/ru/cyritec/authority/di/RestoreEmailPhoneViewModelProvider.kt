package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreEmailPhoneViewModel

/**
 * Фабрика получения вью модели
 *
 * @see RestoreEmailPhoneViewModelFactory
 */
internal object RestoreEmailPhoneViewModelProvider :
    (NoArgBindingDI<Fragment>) -> RestoreEmailPhoneViewModel {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): RestoreEmailPhoneViewModel {
        // Scoped to the fragment's ViewModelStore, so repeated calls return the stored instance
        // and RestoreEmailPhoneViewModelFactory runs only when none exists.
        return ViewModelProvider(
            singleton.context,
            RestoreEmailPhoneViewModelFactory(singleton)
        ).get(RestoreEmailPhoneViewModel::class.java)
    }
}
