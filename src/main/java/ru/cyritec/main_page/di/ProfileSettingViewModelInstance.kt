/*
 * Provides a ProfileSettingViewModel held in the bound fragment's ViewModelStore, so it lasts as
 * long as that store. The factory takes no dependencies and runs only when the store has no
 * ProfileSettingViewModel yet.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ProfileSettingViewModel

internal val ProfileSettingViewModelInstance: (NoArgBindingDI<Fragment>.() -> ProfileSettingViewModel) = {
    ViewModelProvider(context, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            return (ProfileSettingViewModel()) as U
        }
    }).get(ProfileSettingViewModel::class.java)
}
