/*
 * Assembles a ServiceNotificationUseCase from the DeviceInfo and ServiceNotificationRepository
 * instances found in the DI container.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

internal object ServiceNotificationUseCaseProvider: (NoArgBindingDI<Any>) -> ServiceNotificationUseCase {
    /**
     * The repository is requested by its interface type, so whichever binding serves
     * ServiceNotificationRepository is the one used.
     */
    override fun invoke(singleton: NoArgBindingDI<Any>): ServiceNotificationUseCase =
        ServiceNotificationUseCase(
            singleton.instance<DeviceInfo>(),
            singleton.instance<ServiceNotificationRepository>()
        )
}
