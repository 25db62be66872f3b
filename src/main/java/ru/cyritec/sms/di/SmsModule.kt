/*
 * Registers the SMS data layer in a Kodein module named Sms, binding each interface to one shared
 * network-backed implementation whose constructor argument the container resolves.
 */
package ru.cyritec.sms.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.sms.datasource.SmsDataSource
import ru.cyritec.sms.datasource.SmsNetworkRepoImpl
import ru.cyritec.sms.datasource.SmsRepo
import ru.cyritec.sms.datasource.network.SmsNetDS

val smsModule = DI.Module("Sms") {
    bind<SmsDataSource>() with singleton {
        SmsNetDS(instance())
    }
    bind<SmsRepo>() with singleton {
        SmsNetworkRepoImpl(instance())
    }
}
