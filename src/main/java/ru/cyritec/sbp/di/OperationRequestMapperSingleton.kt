/*
 * Kodein binding body that returns a new OperationRequestMapper without resolving anything from
 * the container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.operation.OperationRequestMapper

internal val OperationRequestMapperSingleton: NoArgBindingDI<Any>.() -> OperationRequestMapper = {
    OperationRequestMapper()
}
