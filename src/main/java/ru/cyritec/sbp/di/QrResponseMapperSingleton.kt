/*
 * Builds a QrResponseMapper from the untagged Context and the TimeTransformer tagged
 * "DateExpiration", both resolved when this binding body runs.
 */
package ru.cyritec.sbp.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.data.qr.QrResponseMapper

/**
 * Both casts are unchecked because superType is a plain Type, and the holder classes keep each
 * cast in line with its token.
 */
@Suppress("UNCHECKED_CAST")
internal val QrResponseMapperSingleton: NoArgBindingDI<Any>.() -> QrResponseMapper = {
    val context = directDI.Instance(
        typeToken(QrResponseMapperContextTypeReference().superType) as TypeToken<Context>, null
    )
    val transformer = directDI.Instance(
        typeToken(QrResponseMapperTimeTransformerTypeReference().superType) as TypeToken<TimeTransformer>,
        "DateExpiration"
    )
    QrResponseMapper(context, transformer)
}
