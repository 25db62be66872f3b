/*
 * Supplies a Kodein binding body that constructs an OperationTimeTimeTransformer from the
 * container's Context. The token comes from an anonymous TypeReference whose superType carries the
 * Context argument.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.sbp.data.operation.OperationTimeTimeTransformer

internal object OperationTimeTimeTransformerBinding : (NoArgBindingDI<Any>) -> OperationTimeTimeTransformer {

    override fun invoke(singleton: NoArgBindingDI<Any>): OperationTimeTimeTransformer {
        // Context is resolved on each invoke with a null tag, which means the untagged binding.
        return OperationTimeTimeTransformer(
            singleton.directDI
                .Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>, null)
        )
    }
}
