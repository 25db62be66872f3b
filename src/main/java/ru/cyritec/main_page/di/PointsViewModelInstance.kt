/*
 * Binds a fragment-scoped PointsViewModel. ViewModelProvider returns the instance already in the
 * fragment's ViewModelStore. Otherwise it calls the factory once to build one from the database
 * helper and the preferences.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.presentation.viewmodel.map.PointsViewModel
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs

internal val PointsViewModelInstance: (NoArgBindingDI<Fragment>.() -> PointsViewModel) = {
    ViewModelProvider(context, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            // Both dependencies come from Kodein only during that first build; a model kept in the
            // store reuses the ones it was built with.
            val database = instance<DBHelper>()
            val prefs = instance<Prefs>()

            return (PointsViewModel(
                database,
                prefs
            )) as U
        }
    }).get(PointsViewModel::class.java)
}
