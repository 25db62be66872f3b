/*
 * Wires the extension layer into a Kodein container: each interface gets one lazily created
 * instance, and every instance() call resolves a constructor argument by its parameter type, so
 * declaration order here does not matter.
 */
package ru.cyritec.paycontrol_extensions.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.data_document.di.documentModule
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepo
import ru.cyritec.paycontrol_extensions.data.repo.MobileKeyRepoImpl
import ru.cyritec.paycontrol_extensions.data.repo.datasource.MobileKeyNetDS
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.KeyManagerImpl
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManagerImpl
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.SignManagerImpl
import ru.cyritec.paycontrol_extensions.domain.TransactionManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManagerImpl
import ru.cyritec.paycontrol_extensions.domain.usecase.DocumentScanUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.SignUseCase

val payControlExtensionsModule = DI.Module(name = "PayControlExtensionsModule") {
    import(documentModule)

    bind<KeystoreManager>() with singleton { KeystoreManagerImpl() }
    bind<SignUseCase>() with singleton { SignUseCase(instance()) }
    bind<DocumentScanUseCase>() with singleton { DocumentScanUseCase(instance()) }
    // All three arguments are resolved by the constructor's parameter types; an unbound type fails
    // only when SignManager is first retrieved.
    bind<SignManager>() with singleton {
        SignManagerImpl(
            instance(),
            instance(),
            instance()
        )
    }
    bind<KeyManager>() with singleton { KeyManagerImpl(instance(), instance()) }
    bind<TransactionManager>() with singleton { TransactionManagerImpl(instance()) }
    // NetworkClient is named explicitly and is not bound in this module, so the enclosing
    // container must supply it.
    bind<MobileKeyNetDS>() with singleton { MobileKeyNetDS(instance<NetworkClient>()) }
    bind<MobileKeyRepo>() with singleton { MobileKeyRepoImpl(instance()) }
}
