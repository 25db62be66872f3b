/*
 * Builds an OperationResponseMapper around the untagged TimeStringTransformer binding, which is
 * resolved through the container each time this body runs.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.sbp.data.operation.OperationResponseMapper

/**
 * The cast is unchecked, and its type comes from TimeStringTransformerTypeReference.
 */
@Suppress("UNCHECKED_CAST")
internal val OperationResponseMapperSingleton: NoArgBindingDI<Any>.() -> OperationResponseMapper = {
    OperationResponseMapper(
        directDI.Instance(
            typeToken(TimeStringTransformerTypeReference().superType) as TypeToken<TimeStringTransformer>,
            null
        )
    )
}
