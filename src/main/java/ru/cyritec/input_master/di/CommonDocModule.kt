/*
 * Kodein module that builds document-property and payment-purpose data access on a NetworkClient
 * that must be bound elsewhere in the container. DocPropertiesNetDS feeds DocPrefsCommonRepoImpl,
 * and each is a singleton, so they share one instance.
 */
package ru.cyritec.input_master.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository
import ru.cyritec.input_master.DocPrefsCommonRepoImpl
import ru.cyritec.input_master.PurposePaymentRepositoryImpl
import ru.cyritec.input_master.network.DocPropertiesNetDS

val commonDocModule = DI.Module("CommonDoc") {
    bind<DocPropertiesNetDS>() with singleton {
        DocPropertiesNetDS(
            retro = instance<NetworkClient>()
        )
    }

    // Bound under the concrete class, so consumers must ask for DocPrefsCommonRepoImpl itself.
    bind<DocPrefsCommonRepoImpl>() with singleton {
        DocPrefsCommonRepoImpl(
            netData = instance<DocPropertiesNetDS>()
        )
    }

    // Bound here only under the PurposePaymentRepository interface.
    bind<PurposePaymentRepository>() with singleton {
        PurposePaymentRepositoryImpl(
            retro = instance<NetworkClient>()
        )
    }
}
