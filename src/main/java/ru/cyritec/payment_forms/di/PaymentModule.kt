/*
 * Kodein DI module that registers the payment remote data source and the payment repository as
 * singletons, with each constructor argument resolved from the container by instance().
 */
package ru.cyritec.payment_forms.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base_interfaces.payment.PaymentRepo
import ru.cyritec.payment_forms.data.datasource.remote.PaymentRemoteDataSource
import ru.cyritec.payment_forms.data.datasource.remote.PaymentRemoteDataSourceImpl
import ru.cyritec.payment_forms.data.repository.PaymentRepoImpl

val paymentModule = DI.Module(name = "PaymentModule") {
    // Singleton scope keeps one instance per container, reused by every later lookup.
    bind<PaymentRemoteDataSource>() with singleton { PaymentRemoteDataSourceImpl(instance()) }
    bind<PaymentRepo>() with singleton { PaymentRepoImpl(instance()) }
}
