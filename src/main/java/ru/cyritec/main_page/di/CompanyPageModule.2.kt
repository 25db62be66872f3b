package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointMoreViewModel
import ru.cyritec.authority.presentation.viewmodel.map.FilterPointViewModel
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel
import ru.cyritec.authority.presentation.viewmodel.map.PointsGroupViewModel
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel

/**
 * Each view model is cached per Fragment in a weak scope, so a fragment gets one instance and the
 * cache entry can go once the fragment is collected. The instance itself comes from the fragment's
 * ViewModelStore, so it survives configuration changes.
 */
val companyPageModule = DI.Module("CompanyPage") {
    bind<BasePinEnterViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PinEnterViewModelBinding.invoke(this) }
    bind<PointsGroupViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PointsGroupViewModelBinding.invoke(this) }
    bind<PointsPageViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PointsPageViewModelBinding.invoke(this) }
    bind<FilterPointViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { FilterPointViewModelBinding.invoke(this) }
    bind<FilterPointMoreViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { FilterPointMoreViewModelBinding.invoke(this) }
    bind<MapsViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { MapsViewModelBinding.invoke(this) }
}
