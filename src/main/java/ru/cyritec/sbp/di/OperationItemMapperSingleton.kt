/*
 * Builds an OperationItemMapper from two container lookups: the untagged Context and the
 * TimeTransformer bound under the tag "DateOperationItem".
 */
package ru.cyritec.sbp.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.data.operation.OperationItemMapper

/**
 * The casts are unchecked because superType is a plain Type, and each one matches the type
 * argument of its holder class.
 */
@Suppress("UNCHECKED_CAST")
internal val OperationItemMapperSingleton: NoArgBindingDI<Any>.() -> OperationItemMapper = {
    val context = directDI.Instance(
        typeToken(OperationItemMapperContextTypeReference().superType) as TypeToken<Context>, null
    )
    val timeTransformer = directDI.Instance(
        typeToken(OperationItemMapperTimeTransformerTypeReference().superType) as TypeToken<TimeTransformer>,
        "DateOperationItem"
    )
    OperationItemMapper(context, timeTransformer)
}
