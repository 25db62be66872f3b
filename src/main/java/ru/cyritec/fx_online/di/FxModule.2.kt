/*
 * Declares the Kodein module that wires the FX online feature: its view models, the SignalR
 * service, the repository and its network data source. View models and the SignalR service are
 * scoped to an Android lifecycle, so each activity or fragment gets one instance, which is dropped
 * when that lifecycle is destroyed. The repository is one per container, and the data source is
 * built fresh on each request. The binding objects and classes in this package hold the creation
 * code.
 */
package ru.cyritec.fx_online.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.fx_online.BuildConfig
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.repos.datasources.network.FxOnlineNetDS
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel
import ru.cyritec.fx_online.presentation.fragment.agreement.FxAgreementViewModel
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealViewModel
import ru.cyritec.fx_online.presentation.fragment.history.FxHistoryViewModel
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationViewModel
import ru.cyritec.fx_online.presentation.fragment.history.filters.FxFiltersViewModel
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheetViewModel
import ru.cyritec.operation.di.operationPageModule
import ru.cyritec.signalr.SignalRService

val fxModule = DI.Module("FxModule") {
    // Read once when the module is defined and handed to the SignalR binding below.
    val signalApiUrl = BuildConfig.SIGNAL_API_URL

    // SignManager (through payControlExtensionsModule) and GetDocumentUseCase.
    importOnce(operationPageModule)

    // FxActivityViewModel is bound twice, under activity and fragment contexts; Kodein keys
    // bindings by context type, so the two do not clash and the caller's context picks which one
    // is used.
    bind<FxActivityViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope)
        .singleton(creator = FxActivityViewModelActivityBinding)
    bind<FxActivityViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = FxActivityViewModelFragmentBinding)
    bind<FxAgreementViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = FxAgreementViewModelBinding)
    bind<FxDealViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton(creator = FxDealViewModelBinding)
    bind<FxHistoryViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton(creator = FxHistoryViewModelBinding)
    bind<FxOperationViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton(creator = FxOperationViewModelBinding)
    bind<FxFiltersViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton(creator = FxFiltersViewModelBinding)
    bind<FxDocumentBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = FxDocumentBottomSheetViewModelBinding)
    bind<SignalRService>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = SignalRServiceBinding(signalApiUrl))
    // One repository serves the whole container; it asks for FxOnlineNetDS once, so it keeps the
    // single data source the provider below gave it.
    bind<FxOnlineRepoImpl>() with singleton(creator = FxOnlineRepoBinding)
    bind<FxOnlineNetDS>() with provider(creator = FxOnlineNetDSBinding)
}
