/*
 * Kodein binding body that returns a new TspQueryRequestMapper without resolving any dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.tsp.TspQueryRequestMapper

internal val TspQueryRequestMapperSingleton: NoArgBindingDI<Any>.() -> TspQueryRequestMapper = {
    TspQueryRequestMapper()
}
