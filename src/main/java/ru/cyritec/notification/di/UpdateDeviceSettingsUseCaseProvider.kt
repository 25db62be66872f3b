/*
 * Constructs an UpdateDeviceSettingsUseCase with its single dependency, a
 * DeviceNotificationRepository resolved from the container.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.notification.domain.interactor.UpdateDeviceSettingsUseCase
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository

internal object UpdateDeviceSettingsUseCaseProvider: (NoArgBindingDI<Any>) -> UpdateDeviceSettingsUseCase {
    /**
     * The lookup is by interface type, and a missing DeviceNotificationRepository binding makes
     * the call fail.
     */
    override fun invoke(singleton: NoArgBindingDI<Any>): UpdateDeviceSettingsUseCase =
        UpdateDeviceSettingsUseCase(
            singleton.instance<DeviceNotificationRepository>()
        )
}
