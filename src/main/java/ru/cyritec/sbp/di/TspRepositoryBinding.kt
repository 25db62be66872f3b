/*
 * Assembles a TspRepositoryImpl for a Kodein binding and, unlike the other repositories here, also
 * gives it a dataBase instance.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.tsp.TspRepositoryImpl

internal object TspRepositoryBinding : (NoArgBindingDI<Any>) -> TspRepositoryImpl {
    /**
     * All four lookups need an untagged binding of the parameter's type, or construction stops
     * with a Kodein error.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = TspRepositoryImpl(
        dataBase = bindingDI.instance(tag = null),
        retro = bindingDI.instance(tag = null),
        responseMapper = bindingDI.instance(tag = null),
        requestMapper = bindingDI.instance(tag = null),
    )
}
