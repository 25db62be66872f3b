/*
 * Wires the app's shared services into a Kodein module named "baseApp", adding the debug module
 * and binding each service interface to one implementation. Each binding is a singleton, built on
 * first request and then reused, and each instance() argument is resolved by the constructor
 * parameter's type, so declaration order does not matter.
 */
package ru.cyritec.base.di

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.dictionary.datasource.local.DictionaryLocalDataSource
import ru.cyritec.base.data.dictionary.datasource.local.DictionaryLocalDataSourceImpl
import ru.cyritec.base.data.dictionary.repository.DictionaryRepository
import ru.cyritec.base.data.dictionary.repository.DictionaryRepositoryImpl
import ru.cyritec.base.data.storage.NotificationAuthToken
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.ui.activity.file.FileEncoderImpl
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base.util.ResourceHelperImpl
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base.util.device.DeviceInfoImpl
import ru.cyritec.debug.di.debugModule

fun baseAppModule(app: Application) = DI.Module(name = "baseApp") {
    import(debugModule(app))

    // Singletons that take a Context get the application context, so they hold no activity.
    bind<Context>() with singleton { app.applicationContext }
    bind<Application>() with singleton { app }

    bind<Prefs>() with singleton { Prefs(instance()) }

    bind<TokenService>() with singleton { NotificationAuthToken(instance(), instance()) }

    bind<ResourceHelper>() with singleton { ResourceHelperImpl(instance()) }
    bind<DeviceInfo>() with singleton { DeviceInfoImpl(instance(), instance()) }
    bind<FileEncoder>() with singleton { FileEncoderImpl(instance()) }

    bind<DictionaryLocalDataSource>() with singleton { DictionaryLocalDataSourceImpl(instance()) }

    bind<DictionaryRepository>() with singleton { DictionaryRepositoryImpl(instance()) }


    // Wrapping getInstance() in singleton defers it until FirebaseMessaging is first requested.
    bind<FirebaseMessaging>() with singleton { FirebaseMessaging.getInstance() }
}
