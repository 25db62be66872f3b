/*
 * Registers a Kodein module binding UpdateAppManagerRepo to one shared UpdateAppManagerImpl.
 */
package ru.cyritec.authority.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.authority.data.repos.UpdateAppManagerImpl
import ru.cyritec.authority.data.repos.UpdateAppManagerRepo

val updateAppManagerModule: DI.Module = DI.Module("updateAppManagerModule") {
    bind<UpdateAppManagerRepo>() with singleton {
        // Context and prefs must be bound elsewhere, or this singleton fails on first use.
        UpdateAppManagerImpl(context = instance(), prefs = instance())
    }
}
