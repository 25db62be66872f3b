/*
 * Creates a new EditContractorRequestMapper per call; the module keeps one singleton and also
 * exposes it under its Mapper interface.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper

internal object EditContractorRequestMapperBinding :
    (NoArgBindingDI<Any>) -> EditContractorRequestMapper {
    override fun invoke(binding: NoArgBindingDI<Any>): EditContractorRequestMapper {
        return EditContractorRequestMapper()
    }
}
