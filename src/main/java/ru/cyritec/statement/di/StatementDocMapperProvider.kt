/*
 * Provides a new StatementDocMapper for a Kodein binding; nothing is resolved from the container.
 */
package ru.cyritec.statement.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.statement.domain.mapper.StatementDocMapper

internal object StatementDocMapperProvider : (NoArgBindingDI<Any>) -> StatementDocMapper {
	override fun invoke(singleton: NoArgBindingDI<Any>): StatementDocMapper {
		return StatementDocMapper()
	}
}
