/*
 * Binds the features view model once per fragment lifecycle scope and creates it through an
 * androidx ViewModelProvider. The model is therefore also kept in that fragment's ViewModelStore.
 */
package ru.cyritec.debug.presentation.features

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService

internal val debugFeaturesModule = DI.Module("DebugFeaturesModule") {

    bind<DebugFeaturesViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The factory builds the view model from the feature manager and the "User" feature service
        val factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory builds DebugFeaturesViewModel whatever
            // modelClass is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val manager: FeatureManager = instance()
                // The service is looked up by the "User" tag, so a binding with that tag must
                // exist.
                val service: FeatureService = instance("User")
                return DebugFeaturesViewModel(manager, service) as U
            }
        }
        // The provider returns an instance already stored for this context, so the factory runs
        // only on the first request.
        ViewModelProvider(context, factory).get(DebugFeaturesViewModel::class.java)
    }
}
