/*
 * Supplies an OTPViewModel kept in the binding's context fragment, so repeated lookups from that
 * fragment share one instance. The Application, KeyManager and MobileKeyRepo it needs come from
 * the Kodein container.
 */
package ru.cyritec.paycontrol.di

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.paycontrol.presentation.viewmodel.OTPViewModel
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.domain.KeyManager

internal object OTPViewModelSingleton : (NoArgBindingDI<out Fragment>) -> OTPViewModel {
    override fun invoke(singleton: NoArgBindingDI<out Fragment>): OTPViewModel {
        return ViewModelProvider(
            singleton.context,
            object : ViewModelProvider.Factory {
                // Runs only on the first get for this fragment's store. Later calls reuse the
                // stored instance without resolving the three dependencies again.
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    return OTPViewModel(
                        singleton.instance<Application>(),
                        singleton.instance<KeyManager>(),
                        singleton.instance<MobileKeyRepo>()
                    ) as U
                }
            }
        ).get(OTPViewModel::class.java)
    }
}
