/*
 * Registers DebugEventsViewModel in Kodein as a singleton per Fragment lifecycle, and gets it
 * through ViewModelProvider so the instance lives in that fragment's ViewModelStore.
 */
package ru.cyritec.debug.presentation.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.github.terrakok.cicerone.Router
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import org.kodein.di.android.x.AndroidLifecycleScope
import ru.cyritec.analytics.domain.repository.LoggerAnalyticRepository

//region ViewModel
val eventsModule = DI.Module(name = "EventsPage") {

    bind<DebugEventsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Inside this scope, context is the Fragment that the binding is resolved for, and it
        // serves as the ViewModelStoreOwner.
        val context = context

        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Runs only when the store holds no DebugEventsViewModel yet; the Router is the
                // one bound under the tag "debug".
                return DebugEventsViewModel(
                    instance<Router>(tag = "debug"),
                    instance<LoggerAnalyticRepository>(),
                ) as U
            }
        }

        ViewModelProvider(context, factory).get(DebugEventsViewModel::class.java)
    }
}
//endregion
