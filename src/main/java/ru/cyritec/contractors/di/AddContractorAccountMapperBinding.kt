/*
 * Creates a new AddContractorAccountMapper on each call; the module wraps it in a singleton, so
 * the container keeps one instance.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.data.mapper.AddContractorAccountMapper

internal object AddContractorAccountMapperBinding :
    (NoArgBindingDI<Any>) -> AddContractorAccountMapper {
    override fun invoke(binding: NoArgBindingDI<Any>): AddContractorAccountMapper {
        return AddContractorAccountMapper()
    }
}
