/*
 * Builds VersionUseCase for any context, resolving its argument from Kodein by type.
 */
package ru.cyritec.authority.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

internal val VersionUseCaseBinding =
    { c: NoArgBindingDI<*> -> VersionUseCase(c.instance()) }
