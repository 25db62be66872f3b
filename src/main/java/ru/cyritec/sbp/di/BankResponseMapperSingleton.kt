/*
 * Kodein binding body that builds a BankResponseMapper without resolving any dependencies from the
 * container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.banks.BankResponseMapper

internal val BankResponseMapperSingleton: NoArgBindingDI<Any>.() -> BankResponseMapper = {
    BankResponseMapper()
}
