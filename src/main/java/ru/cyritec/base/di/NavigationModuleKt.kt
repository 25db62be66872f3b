package ru.cyritec.base.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * The Router binding reads from the same Cicerone, so every injected Router belongs to it.
 */
val navigateModule = DI.Module(name = "navigateModule") {
    // All bindings share the same instance
    val cicerone = Cicerone.create()

    bind<Cicerone<Router>>() with singleton {
        cicerone
    }

    bind<Router>() with singleton {
        cicerone.router
    }

    // The screens' activities attach their navigators to this Cicerone's holder.
    bind<NavigatorHolder>() with singleton {
        cicerone.getNavigatorHolder()
    }
}
