/*
 * Supplies a Kodein binding body that creates a DateResponseTransformer from the Context resolved
 * out of the same container. An inline anonymous TypeReference gives the Context type token.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.sbp.data.operation.DateResponseTransformer

internal object DateResponseTransformerBinding : (NoArgBindingDI<Any>) -> DateResponseTransformer {

    override fun invoke(singleton: NoArgBindingDI<Any>): DateResponseTransformer {
        // The Context lookup happens on each invoke, and passing a null tag selects the untagged
        // binding.
        return DateResponseTransformer(
            singleton.directDI
                .Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>, null)
        )
    }
}
