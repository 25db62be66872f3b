/*
 * Declares one Kodein DI module that wires the SBP feature. It binds view models scoped to a
 * fragment or activity lifecycle, shared singletons for time transformers, mappers, validators,
 * repositories and use cases, and two imported modules. Nothing is built when the module is
 * declared, because each block runs on first retrieval. So the order of bindings inside the module
 * does not matter, and a missing dependency shows up as a Kodein lookup failure when a consumer
 * first asks for it. Each binding helper receives the binding receiver as this, which lets it
 * resolve its own dependencies.
 */
package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.sbp.presentation.agreement.AgreementViewModel
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheetViewModel
import ru.cyritec.sbp.presentation.refund.RefundViewModel
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.data.service.response.BankResponse
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationQuery
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrQuery
import ru.cyritec.sbp.domain.entity.Tsp
import ru.cyritec.sbp.domain.entity.TspQuery
import ru.cyritec.sbp.domain.interactor.BanksUseCase
import ru.cyritec.sbp.domain.interactor.CreateQrUseCase
import ru.cyritec.sbp.domain.interactor.GetOperationUseCase
import ru.cyritec.sbp.domain.interactor.GetPresenceTSPUseCase
import ru.cyritec.sbp.domain.interactor.GetTstUseCase
import ru.cyritec.sbp.domain.interactor.RefundUseCase
import ru.cyritec.sbp.domain.interactor.RemoveOperationUseCase
import ru.cyritec.sbp.domain.interactor.UpdateQrUseCase
import ru.cyritec.sbp.domain.interactor.ValidateCreateQrUseCase
import ru.cyritec.sbp.domain.repository.BankRepository
import ru.cyritec.sbp.domain.repository.DocumentRepository
import ru.cyritec.sbp.domain.repository.OperationRepository
import ru.cyritec.sbp.domain.repository.QrRepository
import ru.cyritec.sbp.domain.repository.RefundRepository
import ru.cyritec.sbp.domain.repository.TspRepository
import ru.cyritec.sbp.presentation.main.MainSbpViewModel
import ru.cyritec.sbp.presentation.operation.filters.FiltersOperationViewModel
import ru.cyritec.sbp.presentation.operation.list.OperationsViewModel
import ru.cyritec.sbp.presentation.qr.about.QrAboutViewModel
import ru.cyritec.sbp.presentation.qr.create.CreateQrViewModel
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrViewModel
import ru.cyritec.sbp.presentation.qr.list.QrListViewModel
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewViewModel
import ru.cyritec.sbp.presentation.refund.RefundBindForm

/**
 * The string passed to DI.Module is the module's name, and importOnce identifies already imported
 * modules by that name, so two modules sharing it would be treated as the same one.
 */
val sbpModule = DI.Module("SbpPageResponse") {
    // View models are obtained through ViewModelProvider with a factory that resolves dependencies from DI
    bind<AgreementViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // scoped<Fragment>(AndroidLifecycleScope).singleton keeps one instance per fragment, with
        // context being that fragment; a second retrieval from the same fragment returns the
        // cached view model instead of running the block again.
        KotlinViewModelProvider.of(context) { AgreementViewModel() }
    }

    // Each instance() takes its type from the constructor parameter it fills and passes no tag, so
    // only untagged bindings can satisfy it; the tagged TimeTransformer variants and the tagged
    // BankRepository cannot be reached this way.
    bind<SbpOperationsBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            SbpOperationsBottomSheetViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    bind<SbpDocumentBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            SbpDocumentBottomSheetViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    // This one is scoped to AppCompatActivity rather than Fragment, so it is retrieved with an
    // activity as context, and every caller using the same activity gets the same refund view
    // model.
    bind<RefundViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            RefundViewModel(
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
    // Signing (SignManager) and the B2C payment bindings, which GetStatusRegistrationUseCase
    // callers such as doc_creation reach through this module too.
    importOnce(payControlExtensionsModule)
    // importOnce skips a module already imported into the same container, so other modules may
    // import payControlExtensionsModule or sbpPaymentModule too without causing a
    // duplicate-binding error.
    importOnce(sbpPaymentModule)

    // Time formats, by the tags their readers ask for
    bind<TimeTransformer>(tag = "DateOperationItem") with singleton { OperationTimeTimeTransformerBinding.invoke(this) }
    // TimeTransformer is bound four times, told apart only by tag, and there is no untagged
    // TimeTransformer binding. A reader must therefore request the exact tag string; a misspelled
    // tag still compiles and fails only at lookup.
    bind<TimeTransformer>(tag = "DateTimeBackend") with singleton { BackendDateTimeTransformerBinding.invoke(this) }
    bind<TimeTransformer>(tag = "DateExpiration") with singleton { QrExpirationDateTransformerBinding.invoke(this) }
    bind<TimeTransformer>(tag = "DateQrExpiration") with singleton { QrExpirationDaysTransformerBinding.invoke(this) }
    // TimeStringTransformer has a single binding, so consumers take it without a tag.
    bind<TimeStringTransformer>() with singleton { DateResponseTransformerBinding.invoke(this) }

    // Mappers and validators
    bind<Mapper<BankResponse, BankDetails>>() with singleton { BankResponseMapperSingleton(this) }
    // Mapper bindings are keyed by their full generic type, so each pair of type arguments is a
    // separate key, and a consumer must ask for exactly the input and output types bound here.
    bind<Mapper<TspResponse, Tsp>>() with singleton { TspResponseMapperSingleton(this) }
    bind<Mapper<TspQuery?, GetTspRequest>>() with singleton { TspQueryRequestMapperSingleton(this) }
    bind<Mapper<QrQuery, GetQrRequest>>() with singleton { QrQueryRequestMapperSingleton(this) }
    bind<Mapper<QrResponse, Qr>>() with singleton { QrResponseMapperSingleton(this) }
    bind<Mapper<Qr, CreateQrRequest>>() with singleton { QrRequestMapperSingleton(this) }
    bind<Mapper<OperationQuery, OperationSbpRequest>>() with singleton { OperationRequestMapperSingleton(this) }
    bind<Mapper<OperationSbpResponse, Operation>>() with singleton { OperationResponseMapperSingleton(this) }
    bind<Mapper<Triple<Operation?, Operation, Operation?>, OperationItem>>() with singleton { OperationItemMapperSingleton(this) }
    // These two mappers share the input type DocumentResponse and differ only in output, Operation
    // versus Document, which is enough to keep them apart; binding another Mapper with the same
    // pair of type arguments in this module would be rejected as an override.
    bind<Mapper<OperationSbpResponse.DocumentResponse, Operation>>() with singleton { DocumentResponseMapperBinding.invoke(this) }
    bind<Mapper<OperationSbpResponse.DocumentResponse, Document>>() with singleton { RefundResponseMapperBinding.invoke(this) }
    bind<Mapper<Operation, RefundRequest>>() with singleton { RefundRequestMapperBinding.invoke(this) }
    bind<Mapper<Document, List<PaymentResult>>>() with singleton { DocumentPayControlMapperBinding.invoke(this) }
    bind<Mapper<Operation, Map<String, String>>>() with singleton { RefundFormMapperSingleton(this) }
    bind<Mapper<Pair<Operation, List<IInputItem>>, Operation>>() with singleton { RefundOperationFormMapperBinding.invoke(this) }
    // The two validators are keyed by the type they check, IInputItem or Qr, so each consumer
    // receives the one matching its parameter type.
    bind<Validator<IInputItem>>() with singleton { ValidatorCreateQrProvider.invoke(this) }
    bind<Validator<Qr>>() with singleton { ValidatorUpdateQrProvider.invoke(this) }

    // Repositories
    bind<BankRepository>(tag = "VBO") with singleton { BankRepositoryBinding.invoke(this) }
    bind<TspRepository>() with singleton { TspRepositoryBinding.invoke(this) }
    bind<QrRepository>() with singleton { QrRepositoryBinding.invoke(this) }
    bind<OperationRepository>() with singleton { OperationRepositoryBinding.invoke(this) }
    bind<DocumentRepository>() with singleton { DocumentRepositoryBinding.invoke(this) }
    bind<RefundRepository>() with singleton { RefundRepositoryBinding.invoke(this) }

    // Use cases
    bind<GetPresenceTSPUseCase>() with singleton { GetPresenceTspUseCaseBinding.invoke(this) }
    bind<GetTstUseCase>() with singleton { GetTstUseCaseBinding.invoke(this) }
    bind<CreateQrUseCase>() with singleton { CreateQrUseCaseBinding.invoke(this) }
    bind<UpdateQrUseCase>() with singleton { UpdateQrUseCaseBinding.invoke(this) }
    bind<ValidateCreateQrUseCase>() with singleton { ValidateCreateQrUseCaseBinding.invoke(this) }
    bind<GetOperationUseCase>() with singleton { GetOperationUseCaseBinding.invoke(this) }
    bind<RemoveOperationUseCase>() with singleton { RemoveOperationUseCaseBinding.invoke(this) }
    bind<BanksUseCase>() with singleton { BanksUseCaseBinding.invoke(this) }
    bind<RefundUseCase>() with singleton { RefundUseCaseProvider.invoke(this) }
    // RefundBindForm is a container-wide singleton rather than lifecycle-scoped, so every
    // consumer, across activities, receives the same instance.
    bind<RefundBindForm>() with singleton { RefundBindFormProvider.invoke(this) }

    // Screens
    bind<MainSbpViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton { MainSbpViewModelBinding.invoke(this) }
    bind<QrListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { QrListViewModelSingleton(this) }
    bind<FiltersQrViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { FiltersQrViewModelProvider.invoke(this) }
    bind<CreateQrViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton { CreateQrViewModelBinding.invoke(this) }
    bind<QrPreviewViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton { QrPreviewViewModelProvider.invoke(this) }
    bind<QrAboutViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { QrAboutViewModelProvider.invoke(this) }
    bind<OperationsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { OperationsViewModelProvider.invoke(this) }
    bind<FiltersOperationViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { FiltersOperationViewModelProvider.invoke(this) }
}
