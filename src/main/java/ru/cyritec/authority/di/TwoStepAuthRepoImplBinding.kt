/*
 * Builds TwoStepAuthRepoImpl for any context, with its dataSource resolved from Kodein by the
 * parameter's type.
 */
package ru.cyritec.authority.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.data.repos.TwoStepAuthRepoImpl

internal val TwoStepAuthRepoImplBinding =
    { c: NoArgBindingDI<*> ->
        TwoStepAuthRepoImpl(
            dataSource = c.instance()
        )
    }
