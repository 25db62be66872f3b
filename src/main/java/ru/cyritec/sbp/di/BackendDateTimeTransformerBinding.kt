/*
 * Supplies a Kodein no-argument binding body that builds a BackendDateTimeTransformer from the
 * container's Context. The anonymous TypeReference keeps Context as its generic argument, so its
 * superType becomes the lookup token.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.sbp.data.qr.BackendDateTimeTransformer

internal object BackendDateTimeTransformerBinding : (NoArgBindingDI<Any>) -> BackendDateTimeTransformer {

    override fun invoke(singleton: NoArgBindingDI<Any>): BackendDateTimeTransformer {
        // The null tag makes Kodein return the untagged Context binding rather than a tagged one.
        return BackendDateTimeTransformer(
            singleton.directDI
                .Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>, null)
        )
    }
}
