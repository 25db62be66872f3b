/*
 * Assembles a PeriodicStatementInteractor for a Kodein binding from six dependencies resolved out
 * of the same container: preferences, the statement and document repositories, the doc converter,
 * the sign manager and the resource helper. Every lookup runs when the provider is invoked, so all
 * six types need bindings before the interactor is first requested, or resolution fails there.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.data_statement.repos.PeriodicalStatementDocumentRepository
import ru.cyritec.data_statement.repos.PeriodicalStatementRepo
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.statement.domain.PeriodicDocConverter
import ru.cyritec.statement.domain.PeriodicStatementInteractor

internal object PeriodicStatementInteractorProvider : (NoArgBindingDI<Any>) -> PeriodicStatementInteractor {
	override fun invoke(kodein: NoArgBindingDI<Any>): PeriodicStatementInteractor {
		return PeriodicStatementInteractor(
			prefs = kodein.instance<Prefs>(),
			repo = kodein.instance<PeriodicalStatementRepo>(),
			documentRepo = kodein.instance<PeriodicalStatementDocumentRepository>(),
			converter = kodein.instance<PeriodicDocConverter>(),
			signManager = kodein.instance<SignManager>(),
			resourceHelper = kodein.instance<ResourceHelper>(),
		)
	}
}
