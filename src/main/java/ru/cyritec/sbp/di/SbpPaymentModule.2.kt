package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.sbp.data.payment.PaymentDocumentMapper
import ru.cyritec.sbp.data.payment.SbpItemsMapper
import ru.cyritec.sbp.data.payment.SbpPaymentValidator
import ru.cyritec.sbp.data.payment.SbpRequestMapper
import ru.cyritec.sbp.data.payment.SbpResponseMapper
import ru.cyritec.sbp.domain.repository.BankNspkRepository
import ru.cyritec.sbp.presentation.payment.PaymentBindForm
import ru.cyritec.sbp.presentation.payment.PaymentSbpViewModel

/**
 * Every non-view-model binding here is a plain singleton, so its first instance is reused for the
 * container's lifetime.
 */
val sbpPaymentModule = DI.Module(name = "sbpPaymentModule") {
    bind<PaymentDocumentMapper>() with singleton {
        PaymentDocumentMapperBinding.invoke(this)
    }

    // The binding builds BankNspkRepositoryImpl, but callers see it only as BankNspkRepository.
    bind<BankNspkRepository>() with singleton {
        BankNspkRepositoryBinding.invoke(this)
    }

    bind<SbpRequestMapper>() with singleton {
        SbpRequestMapperBinding.invoke(this)
    }

    bind<SbpResponseMapper>() with singleton {
        SbpResponseMapperBinding.invoke(this)
    }

    bind<SbpPaymentValidator>() with singleton {
        SbpPaymentValidatorBinding.invoke(this)
    }

    bind<SbpItemsMapper>() with singleton {
        SbpItemsMapperBinding.invoke(this)
    }

    // The view model lives per activity, so it is bound in an activity context
    bind<PaymentSbpViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        // A new activity instance gets a new scope entry, but the view model itself may still be
        // the retained one.
        PaymentSbpViewModelBinding.invoke(this)
    }

    // One form instance is shared by every activity's view model, not scoped per activity.
    bind<PaymentBindForm>() with singleton {
        PaymentBindFormBinding.invoke(this)
    }
}
