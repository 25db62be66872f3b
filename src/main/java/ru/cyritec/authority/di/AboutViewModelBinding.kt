/*
 * Supplies an AboutViewModel scoped to the activity in the binding context, wiring it with three
 * untagged dependencies from the container. ViewModelProvider returns the instance already in that
 * activity's store if there is one, so the factory and its lookups run only on the first request.
 */
package ru.cyritec.authority.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import ru.cyritec.authority.data.repos.UpdateAppManagerRepo
import ru.cyritec.authority.presentation.viewmodel.about.AboutViewModel
import ru.cyritec.notification.domain.service.NotificationTokenService

internal object AboutViewModelBinding : (NoArgBindingDI<AppCompatActivity>) -> AboutViewModel {

    override fun invoke(
        di: NoArgBindingDI<AppCompatActivity>
    ): AboutViewModel {
        return ViewModelProvider(
            di.context,
            object : ViewModelProvider.Factory {
                // This ignores modelClass, and the unchecked cast to T holds because get below
                // asks only for AboutViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return AboutViewModel(
                        useCase = di.directDI.Instance(generic<VersionUseCase>(), tag = null),
                        updateAppManager = di.directDI.Instance(generic<UpdateAppManagerRepo>(), tag = null),
                        notificationTokenService = di.directDI.Instance(generic<NotificationTokenService>(), tag = null)
                    ) as T
                }
            }
        ).get(AboutViewModel::class.java)
    }
}
