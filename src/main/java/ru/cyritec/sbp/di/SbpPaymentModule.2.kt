/*
 * Declares the DI module that wires the SBP payment feature, with each binding delegating to a
 * small function object that builds its implementation from this container. Every binding except
 * the view model is a container-wide singleton, created lazily on first request; the view model is
 * cached per AppCompatActivity. Mappers and the validator are keyed by their full generic types.
 */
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
import ru.cyritec.sbp.domain.repository.BankRepository
import ru.cyritec.sbp.domain.repository.AccountsRegistrationSbpRepository
import ru.cyritec.sbp.domain.repository.PaymentRepository
import ru.cyritec.sbp.domain.interactor.BanksNspkUseCase
import ru.cyritec.sbp.domain.interactor.CreatePaymentSbpUseCase
import ru.cyritec.sbp.domain.interactor.GetStatusRegistrationUseCase
import ru.cyritec.sbp.domain.interactor.SingUseCase
import ru.cyritec.sbp.domain.entity.SbpPayment
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.data.service.request.CreatePaymentRequest
import ru.cyritec.sbp.data.service.response.PaymentSbpResponse
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.input_master.domain.AccountUseCase
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.sbp.presentation.payment.PaymentBindForm
import ru.cyritec.sbp.presentation.payment.PaymentSbpViewModel

val sbpPaymentModule = DI.Module(name = "sbpPaymentModule") {
    // importOnce skips accountModule if the container has already imported it under that name, so
    // several feature modules can import it without duplicate-binding errors.
    importOnce(accountModule)

    bind<Mapper<SbpPaymentDocument, PaymentResult>>() with singleton {
        PaymentDocumentMapperBinding.invoke(this)
    }

    // The binding builds BankNspkRepositoryImpl, but callers see it only as the BankRepository tagged NSPK.
    bind<BankRepository>(tag = "NSPK") with singleton {
        BankNspkRepositoryBinding.invoke(this)
    }

    bind<Mapper<SbpPayment, CreatePaymentRequest>>() with singleton {
        SbpRequestMapperBinding.invoke(this)
    }

    bind<Mapper<PaymentSbpResponse, SbpPaymentDocument>>() with singleton {
        SbpResponseMapperBinding.invoke(this)
    }

    bind<Validator<SbpPayment>>() with singleton {
        SbpPaymentValidatorBinding.invoke(this)
    }

    // The key uses ArrayList rather than List, so a request typed as List<IInputItem> will not
    // find this mapper.
    bind<Mapper<ArrayList<IInputItem>, SbpPayment>>() with singleton {
        SbpItemsMapperBinding.invoke(this)
    }

    // The view model lives per activity, so it is bound in an activity context
    bind<PaymentSbpViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        PaymentSbpViewModelBinding.invoke(this)
    }

    // Because this is a container-wide singleton, every view model built by
    // PaymentSbpViewModelBinding receives this same form instance.
    bind<PaymentBindForm>() with singleton {
        PaymentBindFormBinding.invoke(this)
    }
    // The view model factory resolves these singletons by type.
    bind<PaymentRepository>() with singleton { SbpPaymentRepositoryImplFactory.invoke(this) }
    bind<AccountsRegistrationSbpRepository>() with singleton { AccountsRegistrationSbpRepositoryImplFactory.invoke(this) }
    bind<AccountUseCase>() with singleton { AccountUseCaseFactory.invoke(this) }
    bind<CreatePaymentSbpUseCase>() with singleton { CreatePaymentSbpUseCaseFactory.invoke(this) }
    bind<BanksNspkUseCase>() with singleton { BanksNspkUseCaseFactory.invoke(this) }
    bind<GetStatusRegistrationUseCase>() with singleton { GetStatusRegistrationUseCaseFactory.invoke(this) }
    bind<SingUseCase>() with singleton { SingUseCaseFactory.invoke(this) }
}
