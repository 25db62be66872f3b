/*
 * Kodein binding body that creates a TspResponseMapper without resolving anything from the
 * container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.tsp.TspResponseMapper

internal val TspResponseMapperSingleton: NoArgBindingDI<Any>.() -> TspResponseMapper = { TspResponseMapper() }
