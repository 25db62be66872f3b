/*
 * Builds a GetOperationsUseCase from the OperationListRepo bound in the container. The object is a
 * function value that can serve directly as a provider binding.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.main_page.domain.companies.GetOperationsUseCase

internal object GetOperationsUseCaseDefinition : (NoArgBindingDI<Any>) -> GetOperationsUseCase {
    override fun invoke(dkodein: NoArgBindingDI<Any>): GetOperationsUseCase {
        val operationListRepo: OperationListRepo = dkodein.instance()
        return GetOperationsUseCase(operationListRepo)
    }
}
