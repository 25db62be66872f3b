/*
 * Yields a MainSignViewModel held in the store of the fragment passed as binding context, built
 * with a DBHelper and a KeyManager taken from the container.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.cyritec.authority.presentation.viewmodel.auth.MainSignViewModel
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal object MainSignViewModelBinding : (NoArgBindingDI<Fragment>) -> MainSignViewModel {

    override fun invoke(
        di: NoArgBindingDI<Fragment>
    ): MainSignViewModel {
        return ViewModelProvider(
            di.context,
            object : ViewModelProvider.Factory {
                // ViewModelProvider calls this only when the fragment's store has no
                // MainSignViewModel yet. The result is cast to T unchecked, which matches because
                // get requests this class alone.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return MainSignViewModel(
                        db = di.directDI.Instance(generic<DBHelper>(), tag = null),
                        keyManager = di.directDI.Instance(generic<KeyManager>(), tag = null)
                    ) as T
                }
            }
        ).get(MainSignViewModel::class.java)
    }
}
