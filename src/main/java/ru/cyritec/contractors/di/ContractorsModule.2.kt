/*
 * Declares the contractors DI module, mapping each type to a provider object or function from this
 * package. View models are bound with a weak context scope keyed on the Fragment or
 * AppCompatActivity that resolves them, so each screen object gets one instance, held weakly so it
 * can be collected along with that screen. Mappers, bind forms, the network source and the
 * repository are plain singletons shared across the whole container.
 */
package ru.cyritec.contractors.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.data.api.service.ContractorsNetDS
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.contractors.data.mapper.AddContractorAccountMapper
import ru.cyritec.contractors.data.mapper.CreateContractorRequestMapper
import ru.cyritec.contractors.data.mapper.AddContractorContactMapper
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper
import ru.cyritec.contractors.data.repo.ContractorsRepo
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.presentation.contractorCard.ContractorCardViewModel
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldViewModel
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoViewModel
import ru.cyritec.contractors.presentation.creation.CreateContractorBindForm
import ru.cyritec.contractors.presentation.creation.CreateContractorViewModel
import ru.cyritec.contractors.presentation.list.filters.FiltersContractorsViewModel
import ru.cyritec.contractors.presentation.list.ContractorsListViewModel
import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsViewModel

val contractorsModule = DI.Module(name = "contractorsModule") {
    // Inside a scoped singleton, this is a NoArgBindingDI typed on the Fragment, which is why the
    // binding objects can use binding.context as the ViewModelStoreOwner.
    bind<ContractorsListViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorsListViewModelBinding(this)
    }
    bind<ContractorCardViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorCardViewModelProvider(this)
    }
    // Scoped on the activity rather than a fragment, so fragments that resolve it with the same
    // activity as context share one add-field view model.
    bind<AddContractorFieldViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        AddContractorFieldViewModelBinding(this)
    }
    // Plain singleton: the bind form built here, with the Context resolved at that moment, is
    // reused by every AddContractorFieldViewModel the container creates.
    bind<AddContractorFieldBindForm>() with singleton { AddContractorFieldBindFormBinding(this) }
    bind<ContractorsSettingsViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorsSettingsViewModelBinding(this)
    }
    bind<AddContractorAccountMapper>() with singleton { AddContractorAccountMapperBinding(this) }
    bind<AddContractorContactMapper>() with singleton { AddContractorContactMapperBinding(this) }
    bind<EditContractorRequestMapper>() with singleton { EditContractorRequestMapperBinding(this) }
    // The data layer and the screens that the providers of this package build.
    bind<ContractorsNetDS>() with singleton { ContractorsNetDSProvider(this) }
    // One repository instance is shared by the list, settings and add-field view model bindings
    // that resolve it from this container.
    bind<ContractorsRepo>() with singleton { ContractorsRepoImplProvider(this) }
    bind<ContractorInfoViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorInfoViewModelProvider(this)
    }
    bind<CreateContractorViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        CreateContractorViewModelProvider(this)
    }
    bind<CreateContractorBindForm>() with singleton { CreateContractorBindFormProvider(this) }
    bind<Mapper<CreateContractorRequestMapper.RequestData, CreateContractorRequest>>() with singleton {
        CreateContractorRequestMapperProvider(this)
    }
    // Reuses the EditContractorRequestMapper singleton, so asking for the concrete class or for
    // this Mapper interface yields the same object.
    bind<Mapper<EditContractorRequestMapper.RequestData, Contractor>>() with singleton { instance<EditContractorRequestMapper>() }
    bind<FiltersContractorsViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        FiltersContractorsViewModelProvider(this)
    }
}
