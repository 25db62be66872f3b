/*
 * Kodein binding body that creates a QrQueryRequestMapper without resolving any dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.qr.QrQueryRequestMapper

internal val QrQueryRequestMapperSingleton: NoArgBindingDI<Any>.() -> QrQueryRequestMapper = { QrQueryRequestMapper() }
