/*
 * Supplies the activity-scoped CreateContractorViewModel from six container bindings: Application,
 * the bind form, ContractorsRepo, the create and edit request mappers, and DBHelper. The factory
 * runs only when the activity's ViewModelStore has no instance yet, so these dependencies are
 * resolved once per store and not on later calls.
 */
package ru.cyritec.contractors.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.data.mapper.CreateContractorRequestMapper
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.presentation.creation.CreateContractorBindForm
import ru.cyritec.contractors.presentation.creation.CreateContractorViewModel

internal object CreateContractorViewModelProvider :
    (NoArgBindingDI<AppCompatActivity>) -> CreateContractorViewModel {

    /**
     * di.context is the AppCompatActivity, so the view model lives as long as that activity's
     * ViewModelStore.
     */
    override fun invoke(di: NoArgBindingDI<AppCompatActivity>): CreateContractorViewModel =
        ViewModelProvider(di.context, object : ViewModelProvider.Factory {

            // modelClass is not checked; the cast holds because get requests only
            // CreateContractorViewModel.
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Arguments are positional. The two Mapper lookups differ only in their generic
                // types, so each needs a binding keyed with matching type arguments, as in
                // CreateContractorRequestMapperTypeRef and EditContractorRequestMapperTypeRef.
                return CreateContractorViewModel(
                    di.instance<Application>(),
                    di.instance<CreateContractorBindForm>(),
                    di.instance<ContractorsRepo>(),
                    di.instance<Mapper<CreateContractorRequestMapper.RequestData, CreateContractorRequest>>(),
                    di.instance<Mapper<EditContractorRequestMapper.RequestData, Contractor>>(),
                    di.instance<DBHelper>()
                ) as U
            }
        }).get(CreateContractorViewModel::class.java)
}
