/*
 * Produces the payment view model for an activity by sending creation through that activity's
 * ViewModelProvider, with a factory that pulls nine dependencies from the container. The binding
 * context must be an AppCompatActivity, which serves as the ViewModelStoreOwner. The provider
 * returns the instance already stored for that activity, or asks the factory for a new one.
 */
package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.interactor.GetUserCompaniesUseCase
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.input_master.domain.AccountUseCase
import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase
import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase
import ru.cyritec.sbp.domain.interactor.SingUseCase
import ru.cyritec.sbp.presentation.payment.PaymentBindForm
import ru.cyritec.sbp.presentation.payment.PaymentSbpViewModel

object PaymentSbpViewModelBinding : (NoArgBindingDI<AppCompatActivity>) -> PaymentSbpViewModel {
    override fun invoke(binding: NoArgBindingDI<AppCompatActivity>): PaymentSbpViewModel {
        // Dependencies are resolved only when the provider actually creates the view model
        val factory = object : ViewModelProvider.Factory {
            // create ignores modelClass and always returns a PaymentSbpViewModel cast to T; this
            // holds only because the get call below asks for exactly that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val prefs = binding.instance<Prefs>()
                val form = binding.instance<PaymentBindForm>()
                val resourceHelper = binding.instance<ResourceHelper>()
                val getUserCompaniesUseCase = binding.instance<GetUserCompaniesUseCase>()
                val accountUseCase = binding.instance<AccountUseCase>()
                val getStatusRegistrationUseCase = binding.instance<GetStatusRegistrationUseCase>()
                val createPaymentSbpUseCase = binding.instance<CreatePaymentSbpUseCase>()
                val bankNspkUseCase = binding.instance<BanksNspkUseCase>()
                val singUseCase = binding.instance<SingUseCase>()
                return PaymentSbpViewModel(
                    prefs, form, resourceHelper,
                    getUserCompaniesUseCase, accountUseCase, getStatusRegistrationUseCase,
                    createPaymentSbpUseCase, bankNspkUseCase, singUseCase
                ) as T
            }
        }
        // The activity's ViewModelStore survives configuration changes. A recreated activity
        // therefore gets the same view model back, even though the DI scope sees a new activity
        // instance and runs this binding again.
        return ViewModelProvider(binding.context, factory).get(PaymentSbpViewModel::class.java)
    }
}
