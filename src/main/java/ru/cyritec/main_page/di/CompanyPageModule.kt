/*
 * Declares one Kodein DI module that wires the company page by pulling in three other modules and
 * binding its repositories, adapters, fragment delegates, fragments, view-model factories and
 * interactors. Constructor arguments come from instance(), which resolves each one by its
 * parameter type. Every such type must therefore have a binding here or in an imported module, or
 * retrieval fails at runtime.
 */
package ru.cyritec.main_page.di

import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton

val companyPageModule = DI.Module(name = "companyPageModule") {
    import(companyServicesModule)
    import(registerDeviceModule)
    import(contractModule)
    // A scoped singleton gives one instance per Android lifecycle owner and drops it when that
    // owner is destroyed, so callers must retrieve it with a lifecycle owner as the context.
    bind<CompaniesRepository>() with scoped(AndroidLifecycleScope).singleton { CompaniesRepository(instance(), instance(), instance(), instance()) }
    bind<ServiceCatalogRepository>() with scoped(AndroidLifecycleScope).singleton { ServiceCatalogRepository(instance(), instance(), instance(), instance()) }
    bind<GeneralContractRepository>() with scoped(AndroidLifecycleScope).singleton { GeneralContractRepository(instance(), instance(), instance()) }
    bind<CompaniesAdapter>() with scoped(AndroidLifecycleScope).singleton { CompaniesAdapter(instance()) }
    bind<ContractAdapter>() with scoped(AndroidLifecycleScope).singleton { ContractAdapter(instance(), instance()) }
    bind<ServiceCatalogAdapter>() with scoped(AndroidLifecycleScope).singleton { ServiceCatalogAdapter(instance()) }
    bind<DashBoardAdapter>() with scoped(AndroidLifecycleScope).singleton { DashBoardAdapter(instance()) }
    bind<ContractInfoAdapter>() with scoped(AndroidLifecycleScope).singleton { ContractInfoAdapter(instance()) }
    bind<CompanyChooserFragmentDelegate>() with scoped(AndroidLifecycleScope).singleton { CompanyChooserFragmentDelegate(instance(), instance(), instance()) }
    bind<ContractFragmentDelegate>() with scoped(AndroidLifecycleScope).singleton { ContractFragmentDelegate(instance(), instance(), instance()) }
    bind<ServiceCatalogFragmentDelegate>() with scoped(AndroidLifecycleScope).singleton { ServiceCatalogFragmentDelegate(instance(), instance(), instance()) }
    bind<ContractInfoFragmentDelegate>() with scoped(AndroidLifecycleScope).singleton { ContractInfoFragmentDelegate(instance(), instance(), instance()) }
    // Fragments are bound like the other scoped types, so each lifecycle owner always gets the
    // same fragment object back rather than a new one per retrieval.
    bind<CompanyChooserFragment>() with scoped(AndroidLifecycleScope).singleton { CompanyChooserFragment() }
    bind<ServiceCatalogFragment>() with scoped(AndroidLifecycleScope).singleton { ServiceCatalogFragment() }
    bind<ContractFragment>() with scoped(AndroidLifecycleScope).singleton { ContractFragment() }
    bind<DashBoardFragment>() with scoped(AndroidLifecycleScope).singleton { DashBoardFragment() }
    bind<ContractInfoFragment>() with scoped(AndroidLifecycleScope).singleton { ContractInfoFragment() }
    bind<DashBoardFragmentDelegate>() with scoped(AndroidLifecycleScope).singleton { DashBoardFragmentDelegate(instance(), instance(), instance()) }
    bind<ContractInfoRepository>() with scoped(AndroidLifecycleScope).singleton { ContractInfoRepository(instance(), instance()) }
    bind<DashBoardRepository>() with scoped(AndroidLifecycleScope).singleton { DashBoardRepository(instance(), instance()) }
    // These plain singletons are created once for the whole container and outlive any lifecycle
    // owner, unlike the scoped bindings above.
    bind<ContractInfoFragmentViewModelFactory>() with singleton { ContractInfoFragmentViewModelFactory(instance(), instance(), instance(), instance()) }
    bind<CompanyChooserFragmentViewModelFactory>() with singleton { CompanyChooserFragmentViewModelFactory(instance(), instance(), instance()) }
    bind<ContractFragmentViewModelFactory>() with singleton { ContractFragmentViewModelFactory(instance(), instance(), instance(), instance(), instance()) }
    bind<ServiceCatalogFragmentViewModelFactory>() with singleton { ServiceCatalogFragmentViewModelFactory(instance(), instance(), instance()) }
    bind<CompaniesInteractor>() with singleton { CompaniesInteractor(instance()) }
    bind<ContractInteractor>() with singleton { ContractInteractor(instance()) }
    bind<ServiceCatalogInteractor>() with singleton { ServiceCatalogInteractor(instance()) }
    // Unlike the other view-model factories, this one is lifecycle-scoped, so it is rebuilt for
    // each lifecycle owner.
    bind<DashBoardFragmentViewModelFactory>() with scoped(AndroidLifecycleScope).singleton {  DashBoardFragmentViewModelFactory(instance(),instance(),instance(),instance()) }
}
