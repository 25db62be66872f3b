/*
 * Registers the debug logs screen's dependencies in a Kodein module: the view model is kept once
 * per fragment lifecycle, and the repository, converters, use cases and logcat service are
 * container-wide singletons. Each instance() call is resolved by type when the binding is first
 * requested, so the container this module joins must supply every type it asks for.
 */
package ru.cyritec.debug.presentation.logs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.debug.data.converter.DebugConverter
import ru.cyritec.debug.data.converter.DebugConverterImpl
import ru.cyritec.debug.data.logcat.LogCatServiceImpl
import ru.cyritec.debug.data.logs.DebugLogsConverter
import ru.cyritec.debug.data.logs.DebugLogsRepositoryImpl
import ru.cyritec.debug.domain.interactor.ClearLogNetworkUseCase
import ru.cyritec.debug.domain.interactor.GetLogNetworkUseCase
import ru.cyritec.debug.domain.interactor.UpdateLogNetworkUseCase
import ru.cyritec.debug.domain.mapper.IDebugLogsConverter
import ru.cyritec.debug.domain.repository.DebugLogsRepository
import ru.cyritec.debug.domain.service.LogCatService

val debugListLogsModule = DI.Module(name = "DebugListLogsModule") {

    // With AndroidLifecycleScope.multiItem, each fragment gets its own view model instance, kept
    // until that fragment's lifecycle is destroyed.
    bind<DebugLogsViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // The view model is created through the fragment's ViewModelProvider so it survives configuration changes
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The cast holds because get() below asks only for DebugLogsViewModel, which is the
            // only class this factory builds.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DebugLogsViewModel(
                    router = instance(tag = "debug"),
                    getLogUseCase = instance(),
                    clearLogUseCase = instance(),
                    debugPreferences = instance(),
                    logCatService = instance(),
                ) as T
        }).get(DebugLogsViewModel::class.java)
    }

    // Its two constructor arguments are found by type in the container, so their order follows the
    // constructor's parameter types.
    bind<DebugLogsRepository>() with singleton {
        DebugLogsRepositoryImpl(instance(), instance())
    }

    bind<IDebugLogsConverter>() with singleton {
        DebugLogsConverter(instance())
    }

    bind<UpdateLogNetworkUseCase>() with singleton {
        UpdateLogNetworkUseCase(instance())
    }

    bind<GetLogNetworkUseCase>() with singleton {
        GetLogNetworkUseCase(instance(), instance())
    }

    bind<ClearLogNetworkUseCase>() with singleton {
        ClearLogNetworkUseCase(instance())
    }

    bind<DebugConverter>() with singleton {
        DebugConverterImpl()
    }

    bind<LogCatService>() with singleton {
        LogCatServiceImpl(instance())
    }
}
