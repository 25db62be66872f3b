/*
 * Supplies a Kodein binding body that constructs a QrExpirationDaysTransformer from the
 * container's Context. An anonymous TypeReference keeps the generic argument, so superType yields
 * the Context lookup type.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.sbp.data.qr.QrExpirationDaysTransformer

internal object QrExpirationDaysTransformerBinding : (NoArgBindingDI<Any>) -> QrExpirationDaysTransformer {

    override fun invoke(singleton: NoArgBindingDI<Any>): QrExpirationDaysTransformer {
        // The null tag picks the untagged Context binding, and the lookup runs each time the body
        // is invoked.
        return QrExpirationDaysTransformer(
            singleton.directDI
                .Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>, null)
        )
    }
}
