/*
 * Creates a RegisterDeviceUseCase from the container's RegisterDeviceRepo and DeviceInfo. Both are
 * resolved again each time the binding calls this function.
 */
package ru.cyritec.main_page.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.base_interfaces.register_device.RegisterDeviceRepo
import ru.cyritec.main_page.domain.device.RegisterDeviceUseCase

internal object RegisterDeviceUseCaseDefinition : (NoArgBindingDI<Any>) -> RegisterDeviceUseCase {
    override fun invoke(dkodein: NoArgBindingDI<Any>): RegisterDeviceUseCase {
        val repo: RegisterDeviceRepo = dkodein.instance()
        val deviceInfo: DeviceInfo = dkodein.instance()
        return RegisterDeviceUseCase(repo, deviceInfo)
    }
}
