/*
 * Assembles a RefundRepositoryImpl for a Kodein binding, resolving service and both mappers as
 * untagged instances.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.refund.RefundRepositoryImpl

internal object RefundRepositoryBinding : (NoArgBindingDI<Any>) -> RefundRepositoryImpl {
    /**
     * Each lookup's type comes from its constructor parameter, so the two mappers resolve by type,
     * not by name.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = RefundRepositoryImpl(
        service = bindingDI.instance(tag = null),
        requestMapper = bindingDI.instance(tag = null),
        responseMapper = bindingDI.instance(tag = null),
    )
}
