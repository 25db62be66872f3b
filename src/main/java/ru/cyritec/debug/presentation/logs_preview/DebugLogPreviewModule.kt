/*
 * Wires the log preview screen into Kodein DI: one use case shared across the container, and a
 * view model bound per fragment. The view model is obtained through ViewModelProvider, so a
 * fragment reuses the stored instance across configuration changes.
 */
package ru.cyritec.debug.presentation.logs_preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.debug.domain.interactor.GetShareLogNetworkUseCase

val debugLogPreviewModule =
    DI.Module("DebugLogPreviewModule") {

        bind<GetShareLogNetworkUseCase>() with singleton {
            GetShareLogNetworkUseCase(instance())
        }

        bind<DebugLogsPreviewViewModel>() with
                // AndroidLifecycleScope keys this singleton to each Fragment, so fragments do not
                // share one instance.
                scoped<Fragment>(AndroidLifecycleScope).singleton {
                    // The view model lives in the fragment's store; its factory takes dependencies from DI
                    ViewModelProvider(context, object : ViewModelProvider.Factory {
                        // The factory ignores modelClass and always builds
                        // DebugLogsPreviewViewModel, so the cast holds only because the get call
                        // below asks for that class.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            DebugLogsPreviewViewModel(instance()) as T
                    }).get(DebugLogsPreviewViewModel::class.java)
                }
    }
