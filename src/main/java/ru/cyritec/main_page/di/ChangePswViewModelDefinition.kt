/*
 * Supplies a ChangePswViewModel kept in the ViewModelStore of the fragment that serves as the
 * binding context. As long as that store lives, repeated resolutions return the same model.
 * DeviceInfo and UserUseCase are pulled from the container only when a new model must be built.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePswViewModel

internal object ChangePswViewModelDefinition :
    (NoArgBindingDI<Fragment>) -> ChangePswViewModel {
    override fun invoke(dkodein: NoArgBindingDI<Fragment>): ChangePswViewModel {

        return ViewModelProvider(
            dkodein.context,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds ChangePswViewModel. The cast
                // holds only because get below asks for that class.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val deviceInfo: DeviceInfo = dkodein.instance()
                    val useCase: UserUseCase = dkodein.instance()
                    return (ChangePswViewModel(
                        deviceInfo,
                        useCase
                    ) as T)
                }

            }).get(ChangePswViewModel::class.java)
    }

}
