/*
 * Binds PointsPageViewModel per activity rather than per fragment, built from a Context, DBHelper
 * and Prefs taken from the container. It is held in the activity's ViewModelStore, so it outlives
 * the activity's fragments and its configuration changes.
 */
package ru.cyritec.authority.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs

internal fun DI.Builder.PointsPageViewModelBinding() = apply {
    bind<PointsPageViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        // context is the requesting AppCompatActivity, so every lookup made with that activity as
        // context reaches the same stored model.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val applicationContext: Context = instance()
                val dbHelper: DBHelper = instance()
                val prefs: Prefs = instance()

                return PointsPageViewModel(applicationContext, dbHelper, prefs) as U
            }
        }).get(PointsPageViewModel::class.java)
    }
}
