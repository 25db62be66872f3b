package ru.cyritec.contractors.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.contractors.data.mapper.AddContractorAccountMapper
import ru.cyritec.contractors.data.mapper.AddContractorContactMapper
import ru.cyritec.contractors.data.mapper.EditContractorRequestMapper
import ru.cyritec.contractors.presentation.contractorCard.ContractorCardViewModel
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldViewModel
import ru.cyritec.contractors.presentation.list.ContractorsListViewModel
import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsViewModel

/**
 * Each view-model binding below resolves its dependencies only when the ViewModelProvider creates
 * a new instance, not on every lookup.
 */
val contractorsModule = DI.Module(name = "contractorsModule") {
    // One instance per Fragment, held weakly by Kodein; the ViewModelProvider inside also caches
    // it in that Fragment's store.
    bind<ContractorsListViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorsListViewModelBinding(this)
    }
    bind<ContractorCardViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ViewModelProvider(
            context,
            ContractorCardViewModelFactory(binding = this)
        )[ContractorCardViewModel::class.java]
    }
    // Scoped to the Activity, so every Fragment of one Activity resolves the same view model.
    bind<AddContractorFieldViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        AddContractorFieldViewModelBinding(this)
    }
    // Plain singleton: one form for the whole container, handed to each
    // AddContractorFieldViewModel.
    bind<AddContractorFieldBindForm>() with singleton { AddContractorFieldBindFormBinding(this) }
    bind<ContractorsSettingsViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ContractorsSettingsViewModelBinding(this)
    }
    // Mappers take no arguments, so one instance per container is enough.
    bind<AddContractorAccountMapper>() with singleton { AddContractorAccountMapperBinding(this) }
    bind<AddContractorContactMapper>() with singleton { AddContractorContactMapperBinding(this) }
    bind<EditContractorRequestMapper>() with singleton { EditContractorRequestMapperBinding(this) }
}
