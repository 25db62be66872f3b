/*
 * Kodein module that wires the restrictions screens. Four view models are bound per Android
 * lifecycle scope and built through ViewModelProvider with inline factories, so configuration
 * changes reuse the stored instance. The network data source and the repository are container-wide
 * singletons. Application and NetworkClient are not bound here, so the DI this module joins must
 * supply them.
 */
package ru.cyritec.file_cabinet.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.file_cabinet.data.repo.RestrictionsRepoImpl
import ru.cyritec.file_cabinet.data.service.RestrictionsNetDS
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivityViewModel
import ru.cyritec.file_cabinet.presentation.fragment.cabinet.FileCabinetViewModel
import ru.cyritec.file_cabinet.presentation.fragment.restriction.detail.RestrictionViewModel
import ru.cyritec.file_cabinet.presentation.fragment.restriction.list.RestrictionListViewModel

val cabinetPageModule = DI.Module("CabinetPage") {

    // The activity is the ViewModelStore owner, so the factory runs only when that store lacks the
    // view model. The factory ignores modelClass and casts unchecked, so it is valid only for the
    // class passed to get.
    bind<RestrictionsActivityViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RestrictionsActivityViewModel() as T
            }
        ).get(RestrictionsActivityViewModel::class.java)
    }

    // Fragment scope gives each fragment its own view model, which is not shared with the
    // activity.
    bind<FileCabinetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Application is resolved inside create, so the lookup happens only when a new
                    // view model is built.
                    val app = instance<Application>()

                    return FileCabinetViewModel(
                        app
                    ) as T
                }
            }
        ).get(FileCabinetViewModel::class.java)
    }

    bind<RestrictionListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                // The argument is resolved by the constructor's parameter type.
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RestrictionListViewModel(
                        instance()
                    ) as T
            }
        ).get(RestrictionListViewModel::class.java)
    }

    bind<RestrictionViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                // Both arguments are resolved by the constructor's parameter types.
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    RestrictionViewModel(
                        instance(),
                        instance()
                    ) as T
            }
        ).get(RestrictionViewModel::class.java)
    }

    // One data source serves the whole container, whatever the lifecycle scope of its users.
    bind<RestrictionsNetDS>() with singleton {
        RestrictionsNetDS(
            instance<NetworkClient>()
        )
    }

    bind<RestrictionsRepoImpl>() with singleton {
        RestrictionsRepoImpl(
            instance()
        )
    }

}
