/*
 * Obtains the ContractorsSettingsViewModel from the fragment in the binding context, whose
 * ViewModelStore keeps it; the factory resolves ContractorsRepo from the container only when no
 * instance is stored yet.
 */
package ru.cyritec.contractors.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsViewModel

internal object ContractorsSettingsViewModelBinding :
    (NoArgBindingDI<Fragment>) -> ContractorsSettingsViewModel {
    override fun invoke(binding: NoArgBindingDI<Fragment>): ContractorsSettingsViewModel {
        return ViewModelProvider(
            binding.context,
            object : ViewModelProvider.Factory {
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    val repo: ContractorsRepo = binding.instance()

                    // The cast to U holds because this provider is only queried with
                    // ContractorsSettingsViewModel's class; modelClass itself is not checked.
                    return ContractorsSettingsViewModel(
                        contractorsRepo = repo
                    ) as U
                }
            }
        )[ContractorsSettingsViewModel::class.java]
    }
}
