/*
 * Assembles a QrRepositoryImpl for a Kodein binding from four untagged container instances: retro
 * plus query, response and request mappers.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.qr.QrRepositoryImpl

/**
 * As a function-typed object, it can be passed directly where Kodein expects a binding lambda.
 */
internal object QrRepositoryBinding : (NoArgBindingDI<Any>) -> QrRepositoryImpl {
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = QrRepositoryImpl(
        retro = bindingDI.instance(tag = null),
        queryMapper = bindingDI.instance(tag = null),
        responseMapper = bindingDI.instance(tag = null),
        requestMapper = bindingDI.instance(tag = null),
    )
}
