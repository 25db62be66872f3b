/*
 * Supplies MainSbpViewModel through ViewModelProvider on the binding's AppCompatActivity context,
 * so the instance stored in that activity's ViewModelStore is reused rather than rebuilt on each
 * DI lookup.
 */
package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase
import ru.cyritec.sbp.presentation.main.MainSbpViewModel

@Suppress("UNCHECKED_CAST")
internal object MainSbpViewModelBinding : (NoArgBindingDI<AppCompatActivity>) -> MainSbpViewModel {
    override fun invoke(noArgBindingDI: NoArgBindingDI<AppCompatActivity>): MainSbpViewModel =
        ViewModelProvider(noArgBindingDI.context, object : ViewModelProvider.Factory {
            // Runs only when the store holds no instance yet; the cast to U holds because get asks
            // for MainSbpViewModel::class.java.
            override fun <U : ViewModel> create(modelClass: Class<U>): U = MainSbpViewModel(
                noArgBindingDI.instance<ResourceHelper>(),
                noArgBindingDI.instance<GetPresenceTSPUseCase>(),
            ) as U
        }).get(MainSbpViewModel::class.java)
}
