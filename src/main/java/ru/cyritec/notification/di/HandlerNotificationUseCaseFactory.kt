/*
 * Factory function for a Kodein binding that builds a HandlerNotificationUseCase and resolves its
 * single constructor argument from the container by type.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.notification.domain.interactor.HandlerNotificationUseCase

internal object HandlerNotificationUseCaseFactory : (NoArgBindingDI<Any>) -> HandlerNotificationUseCase {
    override fun invoke(park: NoArgBindingDI<Any>): HandlerNotificationUseCase {
        return HandlerNotificationUseCase(park.instance())
    }
}
