/*
 * Binds BasePinEnterViewModel per fragment, built from the container's Prefs, DBHelper and
 * TokenService. Kodein caches the lookup for the fragment's lifecycle scope, while the
 * ViewModelProvider keeps the model in the fragment's store. A fragment recreated after a
 * configuration change therefore gets the same model back.
 */
package ru.cyritec.authority.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel

internal fun DI.Builder.BasePinEnterViewModelBinding() = apply {
    bind<BasePinEnterViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // context is the requesting fragment. The factory below runs only when its store holds no
        // BasePinEnterViewModel, so the three lookups happen once per store.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val prefs: Prefs = instance()
                val dbHelper: DBHelper = instance()
                val tokenService: TokenService = instance()
                return BasePinEnterViewModel(prefs, dbHelper, tokenService) as U
            }
        }).get(BasePinEnterViewModel::class.java)
    }
}
