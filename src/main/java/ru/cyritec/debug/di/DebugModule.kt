/*
 * Builds a Kodein DI module for the debug screens: it pulls in their feature modules and binds a
 * shared Room database, its logs DAO and two fragment-scoped view models. The database and DAO are
 * singletons, so every consumer shares one database. Each view model is built by ViewModelProvider
 * through an inline factory whose constructor arguments come from this same container.
 */
package ru.cyritec.debug.di

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.debug.data.database.Converters
import ru.cyritec.debug.data.database.DebugDatabase
import ru.cyritec.debug.data.database.LogsDao
import ru.cyritec.debug.presentation.event.eventsModule
import ru.cyritec.debug.presentation.event_preview.eventPreviewModule
import ru.cyritec.debug.presentation.features.debugFeaturesModule
import ru.cyritec.debug.presentation.info.infoModule
import ru.cyritec.debug.presentation.logs.debugListLogsModule
import ru.cyritec.debug.presentation.logs_preview.debugLogPreviewModule
import ru.cyritec.debug.presentation.menu.debugMenuModule
import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsViewModel
import ru.cyritec.debug.presentation.mockOptions.edit.MockEditsViewModel
import ru.cyritec.debug.presentation.stand.selectStandModule

fun debugModule(app: Application) = DI.Module("DebugModule") {
    import(debugMenuModule)
    import(selectStandModule)
    import(debugListLogsModule)
    import(navigateDebugModule)
    import(eventsModule)
    import(eventPreviewModule)
    import(infoModule)
    import(debugLogPreviewModule)
    import(debugFeaturesModule)

    bind<DebugDatabase>() with singleton {
        // The context comes from the container. Destructive migration means a schema version
        // change drops and recreates the tables, so stored logs are lost instead of the build
        // failing.
        Room.databaseBuilder(
            instance(),
            DebugDatabase::class.java,
            "debug.db"
        )
            .addTypeConverter(Converters())
            .fallbackToDestructiveMigration()
            .build()
    }

    bind<LogsDao>() with singleton {
        instance<DebugDatabase>().logsDao()
    }

    // One binding exists per fragment, and that fragment is the ViewModelStoreOwner. The factory
    // therefore runs only when the fragment's store has no instance yet, and the view model
    // survives configuration changes.
    bind<DebugMockOptionsViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass. The unchecked cast holds because get below only ever
            // asks for this class.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DebugMockOptionsViewModel(
                    instance(),
                    instance(),
                    instance()
                ) as T
            }
        }).get(DebugMockOptionsViewModel::class.java)
    }

    bind<MockEditsViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // As above, the cast relies on get requesting only MockEditsViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MockEditsViewModel(
                    instance()
                ) as T
            }
        }).get(MockEditsViewModel::class.java)
    }
}
