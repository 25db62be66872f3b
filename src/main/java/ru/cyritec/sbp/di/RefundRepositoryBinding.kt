package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.data.refund.RefundRepositoryImpl

internal object RefundRepositoryBinding : (NoArgBindingDI<Any>) -> RefundRepositoryImpl {
    /**
     * The operation and document mappers are separate types, so each one resolves from its own
     * untagged binding.
     */
    override fun invoke(bindingDI: NoArgBindingDI<Any>) = RefundRepositoryImpl(
        client = bindingDI.instance(tag = null),
        operationMapper = bindingDI.instance(tag = null),
        documentMapper = bindingDI.instance(tag = null),
    )
}
