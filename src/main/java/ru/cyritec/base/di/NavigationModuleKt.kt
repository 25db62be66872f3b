package ru.cyritec.base.di

import navigation.Cicerone
import navigation.Holder
import navigation.Router
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * The Router binding reads from the same Cicerone, so every injected Router belongs to it.
 */
val navigateModule = DI.Module(name = "navigateModule") {
    // Both bindings share the same instance
    val cicerone = Holder(Cicerone())

    bind<Cicerone>() with singleton {
        cicerone.value
    }

    bind<Router>() with singleton {
        cicerone.value.router
    }
}
