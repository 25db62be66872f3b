/*
 * Supplies the AddContractorFieldViewModel for an activity: the activity in the binding context
 * serves as the ViewModelStoreOwner, and a one-off factory builds the view model from six
 * container dependencies. ViewModelProvider calls the factory only when the activity's store has
 * no instance for this class, so the dependencies are resolved lazily, and a retained instance is
 * returned as it is.
 */
package ru.cyritec.contractors.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.contractors.data.mapper.AddContractorAccountMapper
import ru.cyritec.contractors.data.mapper.AddContractorContactMapper
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldViewModel

internal object AddContractorFieldViewModelBinding :
    (NoArgBindingDI<AppCompatActivity>) -> AddContractorFieldViewModel {
    override fun invoke(binding: NoArgBindingDI<AppCompatActivity>): AddContractorFieldViewModel {
        // The module's weak context scope caches the result per activity object, while the
        // activity's store keeps the instance across configuration changes, when a new activity
        // object reuses the same store.
        return ViewModelProvider(
            binding.context,
            object : ViewModelProvider.Factory {
                override fun <U : ViewModel> create(modelClass: Class<U>): U {
                    val application: Application = binding.instance()
                    val bindForm: AddContractorFieldBindForm = binding.instance()
                    val contractorsRepo: ContractorsRepo = binding.instance()
                    val accountMapper: AddContractorAccountMapper = binding.instance()
                    val contactMapper: AddContractorContactMapper = binding.instance()
                    val dbHelper: DBHelper = binding.instance()

                    // The unchecked cast holds because the only class requested from this
                    // provider, in the indexing below, is AddContractorFieldViewModel.
                    return AddContractorFieldViewModel(
                        app = application,
                        bindForm = bindForm,
                        contractorsRepo = contractorsRepo,
                        accountMapper = accountMapper,
                        contactMapper = contactMapper,
                        dbHelper = dbHelper
                    ) as U
                }
            }
        )[AddContractorFieldViewModel::class.java]
    }
}
