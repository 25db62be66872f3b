/*
 * Supplies the AboutViewModel for an activity binding. The lambda asks ViewModelProvider for the
 * model from the activity's ViewModelStore. The factory builds a new one only when that store
 * holds none, pulling its three dependencies from Kodein.
 */
package ru.cyritec.main_page.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.data.repos.UpdateAppManagerRepo
import ru.cyritec.authority.di.VersionUseCase
import ru.cyritec.authority.presentation.viewmodel.about.AboutViewModel
import ru.cyritec.notification.domain.service.NotificationTokenService

internal val AboutViewModelInstance: (NoArgBindingDI<AppCompatActivity>.() -> AboutViewModel) =
    {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress(
                "UNCHECKED_CAST"
            )
            override fun <U : ViewModel> create(
                modelClass: Class<U>
            ): U {
                // These Kodein lookups sit inside create, so they run only when a new model is
                // built, not each time the binding is resolved.
                val versionUseCase =
                    instance<VersionUseCase>()
                val updateManager =
                    instance<UpdateAppManagerRepo>()
                val tokenService =
                    instance<NotificationTokenService>()

                return AboutViewModel(
                    versionUseCase,
                    updateManager,
                    tokenService
                ) as U
            }
        }
        ).get(AboutViewModel::class.java)
    }
