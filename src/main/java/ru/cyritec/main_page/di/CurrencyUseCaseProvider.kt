/*
 * Builds a CurrencyUseCase from the container's CurrencyRepo. The binding context is typed as Any,
 * so it works for any context.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.currencies.domain.CurrencyUseCase
import ru.cyritec.data_currency.repos.CurrencyRepo

internal object CurrencyUseCaseProvider : (NoArgBindingDI<Any>) -> CurrencyUseCase {
	override fun invoke(singleton: NoArgBindingDI<Any>): CurrencyUseCase {
		// Each call creates a new use case; whether it is shared depends on how the binding is
		// declared.
		return CurrencyUseCase(singleton.instance<CurrencyRepo>())
	}
}
