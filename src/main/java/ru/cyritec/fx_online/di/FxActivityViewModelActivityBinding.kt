/*
 * Builds or reuses the activity's FxActivityViewModel for Kodein's activity-scoped binding. The
 * factory pulls the application, role repository and FX repository from the container.
 * ViewModelProvider, keyed to the activity, returns the instance already held in that activity's
 * ViewModelStore, so the factory runs only the first time.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_account.repos.RoleRepoImpl
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel

internal object FxActivityViewModelActivityBinding : Function1<NoArgBindingDI<AppCompatActivity>, FxActivityViewModel> {
    override fun invoke(singleton: NoArgBindingDI<AppCompatActivity>): FxActivityViewModel {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FxActivityViewModel(
                    app = singleton.instance<Application>(),
                    roleRepo = singleton.instance<RoleRepoImpl>(),
                    fxRepo = singleton.instance<FxOnlineRepoImpl>()
                ) as T
            }
        }
        // singleton.context is the activity the scope is bound to, and get skips the factory when
        // the store already holds this class.
        return ViewModelProvider(singleton.context, factory).get(FxActivityViewModel::class.java)
    }
}
