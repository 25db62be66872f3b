/*
 * Registers the payment-forms use cases and interactors in a Kodein DI module as singletons. Each
 * one is built lazily on its first lookup and then shared. It takes its repository or interactor
 * from the same container through instance(), so those types must be bound by whichever modules
 * are imported alongside this one.
 */
package ru.cyritec.payment_forms.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumberRepo
import ru.cyritec.base_interfaces.payment.PaymentRepo
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.input_master.DocumentPropertiesInteractor
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.payment_forms.domain.interactor.AccountUseCase
import ru.cyritec.payment_forms.domain.interactor.ContractUniqueNumberUseCase
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase

val paymentFormsModule = DI.Module("PaymentForms") {

    // The lookup asks for the concrete AccountRepoImpl, so an interface-only binding will not
    // satisfy it.
    bind<AccountUseCase>() with singleton {
        AccountUseCase(instance<AccountRepoImpl>())
    }

    bind<DocumentUseCase>() with singleton {
        DocumentUseCase(instance<DocumentRepo>())
    }

    bind<PaymentUseCase>() with singleton {
        PaymentUseCase(instance<PaymentRepo>())
    }

    bind<TemplateUseCase>() with singleton {
        TemplateUseCase(instance<TemplatesRepo>())
    }

    // Unlike the other bindings, this one depends on another interactor rather than a repository.
    bind<PaymentInteractor>() with singleton {
        PaymentInteractor(instance<DocumentPropertiesInteractor>())
    }

    bind<GetPurposeUseCase>() with singleton {
        GetPurposeUseCase(instance<PurposePaymentRepository>())
    }

    bind<ContractUniqueNumberUseCase>() with singleton {
        ContractUniqueNumberUseCase(instance<ContractUniqueNumberRepo>())
    }
}
