package ru.cyritec.base.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.LocalRepository
import ru.cyritec.base.data.database.LocalRepositoryImpl

/**
 * One DBHelper, and so one Room instance over "mkbb-room-db", for the whole app.
 */
val baseDBModule = DI.Module(name = "baseDB") {
    bind<DBHelper>() with singleton { DBHelper(instance()) }
    // Callers ask for the interface and for the implementation: both are the one repository.
    bind<LocalRepositoryImpl>() with singleton { LocalRepositoryImpl(instance()) }
    bind<LocalRepository>() with singleton { instance<LocalRepositoryImpl>() }
}
