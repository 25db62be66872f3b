/*
 * Supplies a Kodein binding body that constructs a QrExpirationDateTransformer from the
 * container's Context. An anonymous TypeReference keeps the generic argument, so superType gives
 * the Context lookup type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.sbp.data.qr.QrExpirationDateTransformer

internal object QrExpirationDateTransformerBinding : (NoArgBindingDI<Any>) -> QrExpirationDateTransformer {

    override fun invoke(singleton: NoArgBindingDI<Any>): QrExpirationDateTransformer {
        // The null tag picks the untagged Context binding, and the lookup repeats on each invoke.
        return QrExpirationDateTransformer(
            singleton.directDI
                .Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>, null)
        )
    }
}
