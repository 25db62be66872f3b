/*
 * Registers the view model for this screen, with one instance per Fragment lifecycle, which the
 * Fragment gets through instance().
 */
package ru.cyritec.notification.presentation.settings.other

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

val notificationOtherModule = DI.Module(name = "NotificationOtherModule") {

    bind<NotificationOtherViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem)
        .singleton {
            // The provider is built on the Fragment, so the factory runs only when that Fragment's
            // ViewModelStore has no instance yet. The Router comes from the enclosing DI.
            ViewModelProvider(context, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <U : ViewModel> create(modelClass: Class<U>): U =
                    NotificationOtherViewModel(
                        router = instance(),
                    ) as U
            }).get(NotificationOtherViewModel::class.java)
        }
}
