/*
 * Binds FiltersNotificationViewModel once per Fragment lifecycle, so each fragment resolving it in
 * that scope gets the same instance, built through KotlinViewModelProvider with the fragment as
 * context.
 */
package ru.cyritec.notification.presentation.history.filters

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider

val filtersNotificationModule = DI.Module("FiltersNotificationModule") {
    bind<FiltersNotificationViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            FiltersNotificationViewModel()
        }
    }
}
