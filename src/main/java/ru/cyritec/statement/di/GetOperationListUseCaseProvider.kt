/*
 * Builds a GetOperationListUseCase for a Kodein binding, giving it the OperationListRepo resolved
 * from the same container.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.filters.domain.statement.GetOperationListUseCase

internal object GetOperationListUseCaseProvider : (NoArgBindingDI<Any>) -> GetOperationListUseCase {
	override fun invoke(singleton: NoArgBindingDI<Any>): GetOperationListUseCase {
		return GetOperationListUseCase(
			repo = singleton.instance<OperationListRepo>(),
		)
	}
}
