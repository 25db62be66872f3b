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
import android.content.Context
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base.domain.util.Validator
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.sbp.data.banks.BankRepositoryImpl
import ru.cyritec.sbp.data.banks.BankResponseMapper
import ru.cyritec.sbp.data.operation.DateResponseTransformer
import ru.cyritec.sbp.data.operation.DocumentPayControlMapper
import ru.cyritec.sbp.data.operation.DocumentRepositoryImpl
import ru.cyritec.sbp.data.operation.OperationItemMapper
import ru.cyritec.sbp.data.operation.OperationRepositoryImpl
import ru.cyritec.sbp.data.operation.OperationRequestMapper
import ru.cyritec.sbp.data.operation.OperationResponseMapper
import ru.cyritec.sbp.data.operation.OperationTimeTimeTransformer
import ru.cyritec.sbp.data.qr.BackendDateTimeTransformer
import ru.cyritec.sbp.data.qr.QrExpirationDateTransformer
import ru.cyritec.sbp.data.qr.QrExpirationDaysTransformer
import ru.cyritec.sbp.data.qr.QrQueryRequestMapper
import ru.cyritec.sbp.data.qr.QrRepositoryImpl
import ru.cyritec.sbp.data.qr.QrRequestMapper
import ru.cyritec.sbp.data.qr.QrResponseMapper
import ru.cyritec.sbp.data.qr.ValidatorCreateQr
import ru.cyritec.sbp.data.qr.ValidatorUpdateQr
import ru.cyritec.sbp.data.refund.DocumentResponseMapper
import ru.cyritec.sbp.data.refund.RefundFormMapper
import ru.cyritec.sbp.data.refund.RefundOperationFormMapper
import ru.cyritec.sbp.data.refund.RefundRepositoryImpl
import ru.cyritec.sbp.data.refund.RefundRequestMapper
import ru.cyritec.sbp.data.refund.RefundResponseMapper
import ru.cyritec.sbp.data.service.request.GetQrRequest
import ru.cyritec.sbp.data.service.request.GetTspRequest
import ru.cyritec.sbp.data.service.request.OperationSbpRequest
import ru.cyritec.sbp.data.service.request.CreateQrRequest
import ru.cyritec.sbp.data.service.request.RefundRequest
import ru.cyritec.sbp.data.service.response.BankResponse
import ru.cyritec.sbp.data.service.response.OperationSbpResponse
import ru.cyritec.sbp.data.service.response.QrResponse
import ru.cyritec.sbp.data.service.response.TspResponse
import ru.cyritec.sbp.data.tsp.TspQueryRequestMapper
import ru.cyritec.sbp.data.tsp.TspRepositoryImpl
import ru.cyritec.sbp.data.tsp.TspResponseMapper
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

val sbpModule = DI.Module("SbpPageResponse") {
    // View models are obtained through ViewModelProvider with a factory that resolves dependencies from DI
    bind<AgreementViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Under AndroidLifecycleScope each Fragment gets its own instance, held until that
        // fragment's lifecycle is destroyed. Here context is that Fragment.
        KotlinViewModelProvider.of(context) { AgreementViewModel() }
    }

    bind<SbpOperationsBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            // Each instance() is resolved by the type of the constructor parameter in its
            // position, so every parameter type needs a binding or resolution fails at runtime.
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

    // Scoped to the activity rather than a fragment, so every fragment in the same activity that
    // resolves RefundViewModel gets one shared instance.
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
    importOnce(sbpPaymentModule)

    // Time formats, by the tags their readers ask for
    bind<TimeTransformer>(tag = "DateOperationItem") with singleton { OperationTimeTimeTransformer(instance<Context>()) }
    bind<TimeTransformer>(tag = "DateTimeBackend") with singleton { BackendDateTimeTransformer(instance<Context>()) }
    bind<TimeTransformer>(tag = "DateExpiration") with singleton { QrExpirationDateTransformer(instance<Context>()) }
    bind<TimeTransformer>(tag = "DateQrExpiration") with singleton { QrExpirationDaysTransformer(instance<Context>()) }
    bind<TimeStringTransformer>() with singleton { DateResponseTransformer(instance<Context>()) }

    // Mappers and validators
    bind<Mapper<BankResponse, BankDetails>>() with singleton { BankResponseMapper() }
    bind<Mapper<TspResponse, Tsp>>() with singleton { TspResponseMapper() }
    bind<Mapper<TspQuery?, GetTspRequest>>() with singleton { TspQueryRequestMapper() }
    bind<Mapper<QrQuery, GetQrRequest>>() with singleton { QrQueryRequestMapper() }
    bind<Mapper<QrResponse, Qr>>() with singleton { QrResponseMapper(instance(), instance(tag = "DateExpiration")) }
    bind<Mapper<Qr, CreateQrRequest>>() with singleton { QrRequestMapper(instance(tag = "DateTimeBackend")) }
    bind<Mapper<OperationQuery, OperationSbpRequest>>() with singleton { OperationRequestMapper() }
    bind<Mapper<OperationSbpResponse, Operation>>() with singleton { OperationResponseMapper(instance()) }
    bind<Mapper<Triple<Operation?, Operation, Operation?>, OperationItem>>() with singleton {
        OperationItemMapper(instance(), instance(tag = "DateOperationItem"))
    }
    bind<Mapper<OperationSbpResponse.DocumentResponse, Operation>>() with singleton { DocumentResponseMapper(instance()) }
    bind<Mapper<OperationSbpResponse.DocumentResponse, Document>>() with singleton { RefundResponseMapper() }
    bind<Mapper<Operation, RefundRequest>>() with singleton { RefundRequestMapper() }
    bind<Mapper<Document, List<PaymentResult>>>() with singleton { DocumentPayControlMapper() }
    bind<Mapper<Operation, Map<String, String>>>() with singleton { RefundFormMapper() }
    bind<Mapper<Pair<Operation, List<IInputItem>>, Operation>>() with singleton { RefundOperationFormMapper() }
    bind<Validator<IInputItem>>() with singleton { ValidatorCreateQr() }
    bind<Validator<Qr>>() with singleton { ValidatorUpdateQr() }

    // Repositories
    bind<BankRepository>(tag = "VBO") with singleton { BankRepositoryImpl(instance(), instance()) }
    bind<TspRepository>() with singleton { TspRepositoryImpl(instance(), instance(), instance(), instance()) }
    bind<QrRepository>() with singleton { QrRepositoryImpl(instance(), instance(), instance(), instance()) }
    bind<OperationRepository>() with singleton { OperationRepositoryImpl(instance(), instance(), instance()) }
    bind<DocumentRepository>() with singleton { DocumentRepositoryImpl(instance(), instance()) }
    bind<RefundRepository>() with singleton { RefundRepositoryImpl(instance(), instance(), instance()) }

    // Use cases
    bind<GetPresenceTSPUseCase>() with singleton { GetPresenceTSPUseCase(instance()) }
    bind<GetTstUseCase>() with singleton { GetTstUseCase(instance()) }
    bind<CreateQrUseCase>() with singleton { CreateQrUseCase(instance()) }
    bind<UpdateQrUseCase>() with singleton { UpdateQrUseCase(instance(), instance()) }
    bind<ValidateCreateQrUseCase>() with singleton { ValidateCreateQrUseCase(instance()) }
    bind<GetOperationUseCase>() with singleton { GetOperationUseCase(instance(), instance()) }
    bind<RemoveOperationUseCase>() with singleton { RemoveOperationUseCase(instance()) }
    bind<BanksUseCase>() with singleton { BanksUseCase(instance(tag = "VBO")) }
    bind<RefundUseCase>() with singleton { RefundUseCase(instance(), instance(), instance()) }
    bind<RefundBindForm>() with singleton { RefundBindForm(instance(), instance(), instance()) }

    // Screens
    bind<MainSbpViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { MainSbpViewModel(instance(), instance()) }
    }
    bind<QrListViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            QrListViewModel(instance(), instance(), instance(), instance(), instance(), instance(), instance())
        }
    }
    bind<FiltersQrViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { FiltersQrViewModel() }
    }
    bind<CreateQrViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            CreateQrViewModel(instance(), instance(), instance(), instance(), instance(), instance())
        }
    }
    bind<QrPreviewViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { QrPreviewViewModel(instance(), instance(), instance(), instance()) }
    }
    bind<QrAboutViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { QrAboutViewModel(instance(), instance(tag = "DateQrExpiration")) }
    }
    bind<OperationsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { OperationsViewModel(instance(), instance(), instance(), instance()) }
    }
    bind<FiltersOperationViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) { FiltersOperationViewModel() }
    }
}
