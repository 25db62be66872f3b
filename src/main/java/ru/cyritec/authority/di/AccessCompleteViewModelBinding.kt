/*
 * Gives a fragment-scoped AccessCompleteViewModel, built by an inline factory that pulls the
 * untagged Prefs binding from the container.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.cyritec.authority.presentation.viewmodel.psw.AccessCompleteViewModel
import ru.cyritec.base.data.storage.Prefs

internal object AccessCompleteViewModelBinding : (NoArgBindingDI<Fragment>) -> AccessCompleteViewModel {

    override fun invoke(
        di: NoArgBindingDI<Fragment>
    ): AccessCompleteViewModel {
        // The fragment from the binding context is the store owner, so repeated requests from the
        // same fragment get the stored instance and Prefs is resolved only once per instance.
        return ViewModelProvider(
            di.context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AccessCompleteViewModel(
                        prefs = di.directDI.Instance(generic<Prefs>(), tag = null)
                    ) as T
                }
            }
        ).get(AccessCompleteViewModel::class.java)
    }
}
