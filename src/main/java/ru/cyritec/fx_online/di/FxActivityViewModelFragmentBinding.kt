/*
 * Does what the activity binding does, but for the Fragment-scoped FxActivityViewModel binding.
 * Because the fragment is given to ViewModelProvider as owner, the view model lives in that
 * fragment's own ViewModelStore, not the host activity's. Each fragment that resolves it gets its
 * own instance, which survives that fragment's configuration changes.
 */
package ru.cyritec.fx_online.di

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_account.repos.RoleRepoImpl
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel

internal object FxActivityViewModelFragmentBinding : Function1<NoArgBindingDI<Fragment>, FxActivityViewModel> {
    override fun invoke(singleton: NoArgBindingDI<Fragment>): FxActivityViewModel {
        val factory = object : ViewModelProvider.Factory {
            // The requested modelClass is not checked, since this factory is only passed to a get
            // call for FxActivityViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FxActivityViewModel(
                    app = singleton.instance<Application>(),
                    roleRepo = singleton.instance<RoleRepoImpl>(),
                    fxRepo = singleton.instance<FxOnlineRepoImpl>()
                ) as T
            }
        }
        return ViewModelProvider(singleton.context, factory).get(FxActivityViewModel::class.java)
    }
}
