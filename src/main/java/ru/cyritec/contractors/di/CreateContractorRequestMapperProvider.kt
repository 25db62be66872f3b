/*
 * Returns a new CreateContractorRequestMapper on every invocation, without taking any dependency
 * from the container.
 */
package ru.cyritec.contractors.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.contractors.data.mapper.CreateContractorRequestMapper

internal object CreateContractorRequestMapperProvider :
    (NoArgBindingDI<Any>) -> CreateContractorRequestMapper {

    override fun invoke(di: NoArgBindingDI<Any>): CreateContractorRequestMapper =
        CreateContractorRequestMapper()
}
