/*
 * Builds a RefundBindForm for any binding context by resolving three untagged dependencies through
 * directDI. These are a Context, a mapper that turns an Operation into string values, and a mapper
 * that folds an Operation and its input items back into an Operation. Named arguments tie each
 * resolved instance to its parameter. The full generic TypeTokens keep the two Mapper lookups
 * apart even though both are Mappers.
 */
package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.presentation.refund.RefundBindForm

internal object RefundBindFormProvider : (NoArgBindingDI<Any>) -> RefundBindForm {
    override fun invoke(singleton: NoArgBindingDI<Any>): RefundBindForm {
        return RefundBindForm(
            context = singleton.directDI.Instance(
                typeToken(RefundBindFormContextRef().superType) as TypeToken<Context>, null
            ),
            valuesMapper = singleton.directDI.Instance(
                typeToken(RefundBindFormMapperRef().superType) as TypeToken<Mapper<Operation, Map<String, String>>>,
                null
            ),
            valuesOperationMapper = singleton.directDI.Instance(
                typeToken(RefundBindFormPairMapperRef().superType)
                    as TypeToken<Mapper<Pair<Operation, List<IInputItem>>, Operation>>,
                null
            )
        )
    }
}
