/*
 * Builds TwoStepAuthNetDS for any context, resolving its one constructor argument from Kodein by
 * type.
 */
package ru.cyritec.authority.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.data.repos.datasources.TwoStepAuthNetDS

internal val TwoStepAuthNetDSBinding =
    { c: NoArgBindingDI<*> ->
        TwoStepAuthNetDS(c.instance())
    }
