/*
 * Kodein module that wires the filters page, binding a fragment-scoped date view model, an agent
 * view model factory and use cases that each wrap one repository.
 */
package ru.cyritec.filters.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.data_statement.repos.StatementRepoImpl
import ru.cyritec.filters.data.repos.ContractorRepoImpl
import ru.cyritec.filters.domain.account.GetAccountsUseCase
import ru.cyritec.filters.domain.contractor.GetContractorUseCase
import ru.cyritec.filters.domain.statement.GetOperationListUseCase
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.filters.presentation.viewmodel.FiltersAgentViewModelFactory
import ru.cyritec.filters.presentation.viewmodel.FiltersDateViewModel

/**
 * The repositories and Prefs come from the same container through instance(), so these bindings
 * resolve only if those types are bound there too.
 */
val filtersPageModule = DI.Module("FiltersPage") {
    // One view model per fragment lifecycle, created through a ViewModelProvider
    bind<FiltersDateViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // get returns the model already held in the fragment's store, so the factory runs only on
        // the first request.
        ViewModelProvider(
            this@singleton.context,
            object : ViewModelProvider.Factory {
                // modelClass is ignored; the cast is unchecked but holds because get asks only for
                // FiltersDateViewModel.
                override fun <T : ViewModel> create(modelClass: Class<T>): T = FiltersDateViewModel(
                    instance<Prefs>()
                ) as T
            }
        ).get(FiltersDateViewModel::class.java)
    }
    // provider builds a new factory on every retrieval.
    bind<FiltersAgentViewModelFactory>() with provider {
        FiltersAgentViewModelFactory()
    }
    // Each use case is built once, on first request, and then shared.
    bind<GetAccountsUseCase>() with singleton {
        GetAccountsUseCase(instance<AccountRepoImpl>())
    }
    bind<GetContractorUseCase>() with singleton {
        GetContractorUseCase(instance<ContractorRepoImpl>())
    }
    bind<GetStatementUseCase>() with singleton {
        GetStatementUseCase(instance<StatementRepoImpl>())
    }
    bind<GetOperationListUseCase>() with singleton {
        GetOperationListUseCase(instance<OperationListRepo>())
    }
}
