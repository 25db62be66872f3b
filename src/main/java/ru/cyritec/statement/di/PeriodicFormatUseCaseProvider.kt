/*
 * Constructs a PeriodicFormatUseCase for a Kodein binding, passing it the PeriodicalStatementRepo
 * resolved from the container.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.statement.domain.PeriodicFormatUseCase

internal object PeriodicFormatUseCaseProvider : (NoArgBindingDI<Any>) -> PeriodicFormatUseCase {
	override fun invoke(singleton: NoArgBindingDI<Any>): PeriodicFormatUseCase {
		// The repo is looked up by the PeriodicalStatementRepo type, so its binding must be
		// registered under that type.
		return PeriodicFormatUseCase(
			repo = singleton.instance<PeriodicalStatementRepo>(),
		)
	}
}
