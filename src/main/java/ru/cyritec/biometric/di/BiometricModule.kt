/*
 * Registers the biometric Kodein bindings: one shared authenticate manager built from a single
 * injected dependency, and a pin-entry view model scoped to the lifecycle of the requesting
 * Fragment. Because the view model comes from ViewModelProvider, repeated lookups within one
 * fragment return the same stored instance.
 */
package ru.cyritec.biometric.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.biometric.util.BiometricAuthenticateManager
import ru.cyritec.biometric.util.BiometricAuthenticateManagerImpl

val biometricModule = DI.Module("Biometric") {
    bind<BiometricAuthenticateManager>() with singleton { BiometricAuthenticateManagerImpl(instance()) }
    bind<BasePinEnterViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The view model is created through a factory bound to the fragment it belongs to
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The cast is unchecked because create builds BasePinEnterViewModel whatever class is
            // requested; the factory is only asked for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                    BasePinEnterViewModel(instance(), instance(), instance()) as U
        }).get(BasePinEnterViewModel::class.java)
    }
}
