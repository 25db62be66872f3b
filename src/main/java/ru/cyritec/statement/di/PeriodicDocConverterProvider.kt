/*
 * Constructs a PeriodicDocConverter for a Kodein binding, supplying the PeriodicFormatUseCase
 * resolved from the same container.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.statement.domain.PeriodicDocConverter
import ru.cyritec.statement.domain.PeriodicFormatUseCase

internal object PeriodicDocConverterProvider : (NoArgBindingDI<Any>) -> PeriodicDocConverter {
	override fun invoke(singleton: NoArgBindingDI<Any>): PeriodicDocConverter {
		// Resolution happens at invocation, so a PeriodicFormatUseCase binding must exist by then.
		return PeriodicDocConverter(
			periodicFormatUseCase = singleton.instance<PeriodicFormatUseCase>(),
		)
	}
}
