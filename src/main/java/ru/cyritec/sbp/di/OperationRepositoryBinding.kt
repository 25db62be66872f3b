/*
 * Assembles an OperationRepositoryImpl for a Kodein binding, fetching retro and both mappers as
 * untagged instances from the container.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.operation.OperationRepositoryImpl

internal object OperationRepositoryBinding : (NoArgBindingDI<Any>) -> OperationRepositoryImpl {
    /**
     * Because tag is null, only bindings registered without a tag match these lookups.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = OperationRepositoryImpl(
        retro = bindingDI.instance(tag = null),
        responseMapper = bindingDI.instance(tag = null),
        requestMapper = bindingDI.instance(tag = null)
    )
}
