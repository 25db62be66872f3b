/*
 * Registers the "Directory" Kodein module, which wires the currency transaction code feature: a
 * network data source, a use case, a repository and two mappers. Every binding is a singleton, so
 * Kodein builds each object once, on first retrieval, and then shares it. Each `instance()` call
 * is filled by the type the constructor expects, from whatever container imports this module.
 */
package ru.cyritec.directory.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.entities.PaymentEntity
import ru.cyritec.directory.data.CurrencyTransactionCodeRepositoryImpl
import ru.cyritec.directory.data.RequestCurrencyTransactionCodeMapper
import ru.cyritec.directory.data.ResponseCurrencyTransactionCodeMapper
import ru.cyritec.directory.datasources.DirectoryNetDSImpl
import ru.cyritec.directory.datasources.network.interfaces.DirectoryNetDS
import ru.cyritec.directory.entities.request.CurrencyTransactionCodeRequest
import ru.cyritec.directory.entities.response.CurrencyTransactionCodeResponse
import ru.cyritec.directory.repository.CurrencyTransactionCodePaymentRepository
import ru.cyritec.directory.repository.GetCurrencyTransactionCodeUseCase

val directoryModule = DI.Module("Directory") {

    bind<DirectoryNetDS>() with singleton {
        // The argument is resolved by type, so any container using this module must supply a
        // binding that matches the `DirectoryNetDSImpl` constructor parameter.
        DirectoryNetDSImpl(instance())
    }

    bind<GetCurrencyTransactionCodeUseCase>() with singleton {
        GetCurrencyTransactionCodeUseCase(instance())
    }

    bind<CurrencyTransactionCodePaymentRepository>() with singleton {
        // All three `instance()` calls are resolved separately, each by the type of its own
        // constructor parameter.
        CurrencyTransactionCodeRepositoryImpl(instance(),
            instance(),
            instance())
    }

    // Both Mapper bindings share the raw `Mapper` type and are told apart only by their type
    // arguments.
    bind<Mapper<PaymentEntity, CurrencyTransactionCodeRequest>>() with singleton {
        RequestCurrencyTransactionCodeMapper()
    }

    bind<Mapper<CurrencyTransactionCodeResponse, Item>>() with singleton {
        ResponseCurrencyTransactionCodeMapper()
    }
}
