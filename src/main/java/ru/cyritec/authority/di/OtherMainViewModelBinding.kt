/*
 * Returns the OtherMainViewModel kept in the store of the binding's fragment, creating it through
 * a factory that needs nothing from the container.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.authority.presentation.viewmodel.auth.OtherMainViewModel

object OtherMainViewModelBinding : (NoArgBindingDI<Fragment>) -> OtherMainViewModel {
    override fun invoke(di: NoArgBindingDI<Fragment>): OtherMainViewModel {
        return ViewModelProvider(
            di.context,
            object: ViewModelProvider.Factory {
                // The fragment's store keeps the created instance, so this constructor runs once
                // per fragment store.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return OtherMainViewModel(
                    ) as T
                }
            }
        ).get(OtherMainViewModel::class.java)
    }
}
