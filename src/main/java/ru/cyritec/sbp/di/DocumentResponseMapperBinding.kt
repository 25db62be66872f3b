/*
 * This binding body builds a DocumentResponseMapper around the untagged TimeStringTransformer that
 * it resolves from Kodein.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.util.TimeStringTransformer
import ru.cyritec.sbp.data.refund.DocumentResponseMapper

internal object DocumentResponseMapperBinding : (NoArgBindingDI<Any>) -> DocumentResponseMapper {

    override fun invoke(singleton: NoArgBindingDI<Any>): DocumentResponseMapper {
        // Unlike the Context bindings, this token comes from a named TypeReference subclass rather
        // than an inline anonymous object.
        return DocumentResponseMapper(
            singleton.directDI.Instance(
                typeToken(TimeStringTransformerTypeToken().superType) as TypeToken<TimeStringTransformer>,
                null
            )
        )
    }
}
