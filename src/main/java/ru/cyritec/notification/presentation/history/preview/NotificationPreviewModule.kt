/*
 * Registers the preview view model for each fragment lifecycle scope, built through
 * ViewModelProvider with a factory that takes the router and resource helper from DI.
 */
package ru.cyritec.notification.presentation.history.preview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

val notificationPreviewModule = DI.Module("NotificationPreviewModule") {
    bind<NotificationPreviewViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The scoped fragment is the ViewModelStoreOwner, so get returns the instance already in
        // its store and calls the factory only when there is none.
        ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and casts this view model to whatever type is asked
            // for.
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                NotificationPreviewViewModel(
                    router = instance(),
                    resourceHelper = instance(),
                ) as U
        }).get(NotificationPreviewViewModel::class.java)
    }
}
