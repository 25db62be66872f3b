/*
 * Builds a QrRequestMapper around the TimeTransformer bound under the tag "DateTimeBackend".
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.data.qr.QrRequestMapper

/**
 * The tag selects one TimeTransformer binding, while the other mappers here ask for different
 * tags.
 */
@Suppress("UNCHECKED_CAST")
internal val QrRequestMapperSingleton: NoArgBindingDI<Any>.() -> QrRequestMapper = {
    QrRequestMapper(
        directDI.Instance(
            typeToken(QrRequestMapperTimeTransformerTypeReference().superType) as TypeToken<TimeTransformer>,
            "DateTimeBackend"
        )
    )
}
