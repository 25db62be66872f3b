/*
 * Provides the SMS list view model and its use case through Kodein, with the view model stored by
 * ViewModelProvider so it survives configuration changes.
 */
package ru.cyritec.sms.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.sms.domain.SmsUseCase
import ru.cyritec.sms.presentation.viewmodel.SmsListViewModel

val smsPageModule = DI.Module("SmsPage") {
    // One instance per Fragment lifecycle; context is that fragment, which owns the view model
    // store.
    bind<SmsListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                // Ignores modelClass and always builds SmsListViewModel, so it fits only the get
                // call below.
                override fun <U : ViewModel> create(modelClass: Class<U>): U
                        = SmsListViewModel(instance(), instance(), instance(), instance(), instance()) as U
            }
        ).get(SmsListViewModel::class.java)
    }
    bind<SmsUseCase>() with singleton {
        SmsUseCase(instance())
    }
}
