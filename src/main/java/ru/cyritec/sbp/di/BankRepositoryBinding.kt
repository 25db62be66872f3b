/*
 * Creates a BankRepositoryImpl inside a Kodein binding, pulling both constructor dependencies from
 * the container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.banks.BankRepositoryImpl

internal object BankRepositoryBinding : (NoArgBindingDI<Any>) -> BankRepositoryImpl {
    /**
     * Each untagged instance() call takes its expected type from the named parameter it fills.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = BankRepositoryImpl(
        service = bindingDI.instance(tag = null),
        responseMapper = bindingDI.instance(tag = null),
    )
}
