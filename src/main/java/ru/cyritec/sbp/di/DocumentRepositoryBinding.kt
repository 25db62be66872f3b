/*
 * Creates a DocumentRepositoryImpl inside a Kodein binding from the container's untagged retro and
 * mapperResponse instances.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.operation.DocumentRepositoryImpl

internal object DocumentRepositoryBinding : (NoArgBindingDI<Any>) -> DocumentRepositoryImpl {
    /**
     * Lookups run on each invoke, so a missing binding fails here rather than at registration.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = DocumentRepositoryImpl(
        retro = bindingDI.instance(tag = null),
        mapperResponse = bindingDI.instance(tag = null),
    )
}
