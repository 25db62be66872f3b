/*
 * Creates a new AddContractorContactMapper on each call; the module wraps it in a singleton, so
 * the container keeps one instance.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.data.mapper.AddContractorContactMapper

internal object AddContractorContactMapperBinding :
    (NoArgBindingDI<Any>) -> AddContractorContactMapper {
    override fun invoke(binding: NoArgBindingDI<Any>): AddContractorContactMapper {
        return AddContractorContactMapper()
    }
}
