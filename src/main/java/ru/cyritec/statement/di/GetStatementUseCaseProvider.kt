/*
 * Builds a GetStatementUseCase for a Kodein binding from the container's StatementRepoImpl.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_statement.repos.StatementRepoImpl
import ru.cyritec.filters.domain.statement.GetStatementUseCase

internal object GetStatementUseCaseProvider : (NoArgBindingDI<Any>) -> GetStatementUseCase {

	override fun invoke(singleton: NoArgBindingDI<Any>): GetStatementUseCase {
		// The concrete StatementRepoImpl type is requested, so it must be bound under that exact
		// type and not only an interface.
		return GetStatementUseCase(
			repo = singleton.instance<StatementRepoImpl>(),
		)
	}
}
