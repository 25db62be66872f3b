/*
 * Registers a single shared BadgeManager in the Kodein "Badge" module, built with an injected
 * Context.
 */
package ru.cyritec.badge.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.cyritec.badge.util.BadgeManager

val badgeModule = DI.Module("Badge") {
    bind<BadgeManager>() with singleton { BadgeManager(instance()) }
}
