/*
 * Binds the router and navigator holder of one shared Cicerone instance as singletons under the
 * "debug" tag, so both come from the same navigation pair.
 */
package ru.cyritec.debug.di

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import org.kodein.di.*

val ciceroneDebug = Cicerone.create(Router())

val navigateDebugModule = DI.Module("navigateDebugModule")  {

    bind<Router>(tag = "debug") with singleton { ciceroneDebug.router }

    bind<NavigatorHolder>(tag = "debug") with singleton { ciceroneDebug.getNavigatorHolder() }
}
