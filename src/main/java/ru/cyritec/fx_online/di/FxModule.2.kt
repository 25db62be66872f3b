package ru.cyritec.fx_online.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.fx_online.BuildConfig
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel
import ru.cyritec.fx_online.presentation.fragment.agreement.FxAgreementViewModel
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealViewModel
import ru.cyritec.signalr.SignalRService

/**
 * Repository is an app-wide singleton, while view models and the SignalR service are cached per
 * lifecycle owner through AndroidLifecycleScope.
 */
val fxModule = DI.Module("FxModule") {
    // Read once when the module is built and handed to every SignalR service instance.
    val signalApiUrl = BuildConfig.SIGNAL_API_URL

    bind<FxActivityViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope)
        .singleton(creator = FxActivityViewModelActivityBinding)
    // Resolved by context type, so callers with an activity context and with a fragment context
    // get separate instances.
    bind<FxActivityViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = FxActivityViewModelFragmentBinding)
    bind<FxAgreementViewModel>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = FxAgreementViewModelBinding)
    // The scoped singleton is cached per fragment, and the ViewModelProvider lets the view model
    // outlive configuration changes.
    bind<FxDealViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, FxDealViewModelFactory(this)).get(FxDealViewModel::class.java)
    }
    // One service per fragment, which is also the one that FxDealViewModelFactory injects.
    bind<SignalRService>() with scoped<Fragment>(AndroidLifecycleScope)
        .singleton(creator = SignalRServiceBinding(signalApiUrl))
    bind<FxOnlineRepoImpl>() with singleton(creator = FxOnlineRepoBinding)
}
