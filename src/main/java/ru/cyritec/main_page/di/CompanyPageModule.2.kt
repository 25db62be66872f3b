/*
 * Builds the Kodein module for the company page: it pulls in three other modules, then registers
 * use cases as container-wide singletons, UserUseCase as a provider, and the screen ViewModels as
 * singletons scoped to a Fragment. Each ViewModel binding hands its NoArgBindingDI<Fragment>
 * receiver to a creator. Through that receiver the creator reaches the Fragment in its context and
 * the rest of the container. Dependencies the creators fetch from it must therefore be bound in
 * whatever container loads this module.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointMoreViewModel
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointViewModel
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel
import ru.cyritec.authority.presentation.viewmodel.map.PointsGroupViewModel
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase
import ru.cyritec.main_page.domain.companies.GetOperationsUseCase
import ru.cyritec.main_page.domain.contract.ActivateContractUseCase
import ru.cyritec.main_page.domain.device.RegisterDeviceUseCase
import ru.cyritec.main_page.domain.services.CompanyServicesUseCase
import ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel.CompanyRootViewModel
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.AccessBlockedViewModel
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.CompanySelectViewModel
import ru.cyritec.main_page.presentation.fragments.company.top.viewmodel.GroupCompaniesViewModel
import ru.cyritec.main_page.presentation.fragments.main.viewmodel.MainPageViewModel
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePinPswViewModel
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePswViewModel
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.OtherInfoViewModel
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ProfileSettingViewModel

/**
 * The module is named, and Kodein refuses to import a module with the same name twice into one
 * container, so this module and the three it imports must each be brought in once.
 */
val companyPageModule = DI.Module("CompanyPage") {
    import(companyServicesModule)
    import(registerDeviceModule)
    import(contractModule)
    // Each singleton here is built lazily on first retrieval and then reused for the life of the
    // container, so every ViewModel that asks for one of these use cases gets the same object.
    bind<GetCompaniesListUseCase>() with singleton(creator = GetCompaniesListUseCaseProvider)
    bind<ActivateContractUseCase>() with singleton(creator = ActivateContractUseCaseDefinition)
    bind<CompanyServicesUseCase>() with singleton(creator = CompanyServicesUseCaseDefinition)
    bind<RegisterDeviceUseCase>() with singleton(creator = RegisterDeviceUseCaseDefinition)
    bind<GetOperationsUseCase>() with singleton(creator = GetOperationsUseCaseDefinition)
    // The password and PIN screens of the profile check through it (their graphs import userModule).
    bind<UserUseCase>() with provider(creator = UserUseCaseDefinition)
    // The weak Fragment scope keeps one instance per Fragment object and holds that Fragment only
    // weakly, so entries go away once it is collected; this must be retrieved with a Fragment
    // context, which reaches the creator as this.
    bind<CompanySelectViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { CompanySelectViewModelProvider(this) }
    bind<AccessBlockedViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { AccessBlockedViewModelProvider(this) }
    bind<MainPageViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { MainPageViewModelProvider()(this) }
    bind<CompanyRootViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { CompanyRootViewModelProvider()(this) }
    bind<GroupCompaniesViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { GroupCompaniesViewModelProvider()(this) }
    bind<OtherInfoViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { OtherInfoViewModelDefinition(this) }
    bind<ProfileSettingViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { ProfileSettingViewModelInstance(this) }
    bind<ChangePswViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { ChangePswViewModelDefinition(this) }
    bind<ChangePinPswViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { ChangePinPswViewModelProvider(this) }
    // These six creators go through ViewModelProvider. A recreated Fragment gets a fresh Kodein
    // scope entry, yet it receives the same ViewModel from its ViewModelStore, which outlives the
    // scope entry.
    bind<BasePinEnterViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PinEnterViewModelBinding.invoke(this) }
    bind<PointsGroupViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PointsGroupViewModelBinding.invoke(this) }
    bind<PointsPageViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PointsPageViewModelBinding.invoke(this) }
    bind<FilterPointViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { FilterPointViewModelBinding.invoke(this) }
    bind<FilterPointMoreViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { FilterPointMoreViewModelBinding.invoke(this) }
    bind<MapsViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { MapsViewModelBinding.invoke(this) }
}
