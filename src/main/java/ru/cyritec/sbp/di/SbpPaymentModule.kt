/*
 * Registers Kotlin dependency bindings for SBP payments in a Kodein container: a local data
 * source, a repository and a set of use cases. Every binding is a singleton, so each object is
 * built on first retrieval and then reused. Each constructor argument is resolved from the
 * container through instance() at that moment. The account module is imported so its bindings are
 * also available here.
 */
package ru.cyritec.sbp.di

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.data_account.di.accountModule

/**
 * allowOverride = true lets bindings from the imported module override ones already present,
 * instead of the container rejecting them as duplicates.
 */
val sbpPaymentModule = DI.Module(name = "SbpPaymentModule") {

    import(accountModule, allowOverride = true)

    // Локальный источник данных СБП
    bind<LocalDataSourceSbp>() with singleton {
        // A container-wide singleton, matching the lifetime of the repository below that
        // holds it.
        LocalDataSourceSbp(
            dataStore = instance(tag = DI_TAG_ENCRYPTED_DATA_STORE_SBP),
            encyptor = instance()
        )
    }

    // ===== Основной репозиторий =====
    bind<SbpRepository>() with singleton {
        // Each instance() resolves by the parameter's declared type when the repository is first
        // built. A missing binding for any of the eight arguments shows up as a Kodein lookup
        // error at that point, not when the module is declared.
        SbpRepository(
            sbpRemoteDataSource = instance(),
            localDataSourceSbp = instance(),
            banksRemoteDataSourceSbp = instance(),
            banksLocalDataSourceSbp = instance(),
            accountRemoteDataSource = instance(),
            localDataSource = instance(),
            scope = instance(),
            dispatchers = instance()
        )
    }

    // ===== UseCase =====
    bind<GetBankListSbpUseCase>() with singleton {
        GetBankListSbpUseCase(bankRepository = instance())
    }
    bind<GetActualTransferListSbpUseCase>() with singleton {
        GetActualTransferListSbpUseCase(bankRepository = instance())
    }
    bind<SbpCreateNotSkiddingTransferUseCase>() with singleton {
        SbpCreateNotSkiddingTransferUseCase(bankRepository = instance())
    }
    bind<SbpRecipientSearchUseCase>() with singleton {
        // Combines the repository with account and phone-list use cases, all resolved lazily from
        // the same container.
        SbpRecipientSearchUseCase(
            bankRepository = instance(),
            getAccountListUseCase = instance(),
            getAccountInformationUseCase = instance(),
            getPhoneListUseCase = instance()
        )
    }
    bind<SbpRegisterDeviceUseCase>() with singleton {
        SbpRegisterDeviceUseCase(
            bankRepository = instance(),
            getTokenUseCase = instance(),
            saveTokenUseCase = instance(),
            getAllAccountListUseCase = instance()
        )
    }
    bind<SbpClearDeviceDataUseCase>() with singleton {
        SbpClearDeviceDataUseCase(bankRepository = instance())
    }
    bind<GetActivePhoneSbpUseCase>() with singleton {
        GetActivePhoneSbpUseCase(bankRepository = instance())
    }
    // The "NSPK" tag is part of the binding key, so this use case can only be retrieved with that
    // same tag. An untagged request for this type finds nothing.
    bind<IsActivePhoneAllowSbpUseCase>(tag = "NSPK") with singleton {
        IsActivePhoneAllowSbpUseCase(bankRepository = instance())
    }
    bind<SavePhoneSbpUseCase>() with singleton {
        SavePhoneSbpUseCase(bankRepository = instance())
    }
    bind<DeletePhoneSbpUseCase>() with singleton {
        DeletePhoneSbpUseCase(bankRepository = instance())
    }
    bind<GetPhoneListSbpUseCase>() with singleton {
        GetPhoneListSbpUseCase(bankRepository = instance())
    }
    bind<RegisterQrCodeUseCase>() with singleton {
        RegisterQrCodeUseCase(bankRepository = instance())
    }
    bind<ConfirmQrCodeUseCase>() with singleton {
        ConfirmQrCodeUseCase(bankRepository = instance())
    }
}
