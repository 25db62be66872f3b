/*
 * Gathers into one Kodein module, named AuthPage, the bindings for a set of screen view models and
 * for the use cases, two-step auth data source and repo they draw on. Importing it builds nothing
 * yet, because every entry is resolved lazily on its first request. Screen-scoped entries give one
 * instance per live fragment or activity. Provider entries give a new object per request, and
 * plain singletons give one object for the container's whole life.
 */
package ru.cyritec.authority.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.provider
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.authority.data.repos.TwoStepAuthRepo
import ru.cyritec.authority.data.repos.datasources.TwoStepAuthNetDS
import ru.cyritec.authority.presentation.fragment.auth.SignInByCodeViewModel
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthViewModel
import ru.cyritec.authority.presentation.fragment.auth.two_step.block.AccessBlockedViewModel
import ru.cyritec.authority.presentation.viewmodel.about.AboutViewModel
import ru.cyritec.authority.presentation.viewmodel.auth.ChangePasswordViewModel
import ru.cyritec.authority.presentation.viewmodel.auth.MainSignViewModel
import ru.cyritec.authority.presentation.viewmodel.auth.OtherMainViewModel
import ru.cyritec.authority.presentation.viewmodel.auth.UseBiometricViewModel
import ru.cyritec.authority.presentation.viewmodel.call.CallViewModel
import ru.cyritec.authority.presentation.viewmodel.call.LinksViewModel
import ru.cyritec.authority.presentation.viewmodel.map.PointsViewModel
import ru.cyritec.authority.presentation.viewmodel.psw.AccessCompleteViewModel
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreCodeViewModel
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreEmailPhoneViewModel
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreLoginViewModel
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreSetPswViewModel
import ru.cyritec.authority.presentation.viewmodel.qr.QrScannerViewModel
import ru.cyritec.authority.presentation.viewmodel.sign.SignsViewModel
import ru.cyritec.authority.presentation.viewmodel.update.CheckVersionViewModel

/**
 * Kodein rejects a second binding of the same type unless overriding is allowed. So each type here
 * must be bound only once across all modules the container imports, including the bindings added
 * by the calls below.
 */
val authPageModule = DI.Module("AuthPage") {
    // Each call runs the DI.Builder extension of the same name in this package, which adds one
    // view model binding to this builder. The builder each returns through apply is discarded,
    // since the binding is already added in place.
    BasePinEnterViewModelBinding()
    PointsGroupViewModelBinding()
    PointsPageViewModelBinding()
    FilterPointViewModelBinding()
    FilterPointMoreViewModelBinding()
    MapsViewModelBinding()
    SignInViewModelBinding()

    // The screens' other view models: each from its creator in this package, kept in the store of
    // the fragment (or activity) that asks for it.
    bind<MainSignViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { MainSignViewModelBinding(this) }
    // The block's receiver, passed as this, carries the requesting fragment as its context and can
    // resolve other bindings; each creator is handed that receiver to build its model.
    bind<SignInByCodeViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { SignInByCodeViewModelBinding(this) }
    bind<OtherMainViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { OtherMainViewModelBinding(this) }
    bind<SignsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { SignsViewModelProvider(this) }
    bind<QrScannerViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { QrScannerViewModelProvider(this) }
    bind<CallViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { CallViewModelBinding(this) }
    bind<LinksViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { LinksViewModelBinding(this) }
    bind<ChangePasswordViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { ChangePasswordViewModelBinding(this) }
    bind<UseBiometricViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { UseBiometricViewModelBinding(this) }
    bind<TwoStepAuthViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { TwoStepAuthViewModelBinding(this) }
    bind<AccessBlockedViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { AccessBlockedViewModelBinding(this) }
    bind<AccessCompleteViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { AccessCompleteViewModelBinding(this) }
    bind<RestoreLoginViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RestoreLoginViewModelProvider(this) }
    bind<RestoreSetPswViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RestoreSetPswViewModelProvider(this) }
    bind<RestoreEmailPhoneViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RestoreEmailPhoneViewModelProvider(this) }
    bind<RestoreCodeViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { RestoreCodeViewModelBinding(this) }
    bind<CheckVersionViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { CheckVersionViewModelProvider(this) }
    bind<PointsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton { PointsViewModelBinding(this) }
    // Unlike the entries above, this one is scoped to AppCompatActivity. It is requested with an
    // activity as context, and one instance is kept per activity rather than per fragment.
    bind<AboutViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton { AboutViewModelBinding(this) }

    // What those view models take: the use cases over the user and version repos, and the SMS
    // second factor's repo.
    bind<UserUseCase>() with provider { UserUseCaseBinding(this) }
    bind<VersionUseCase>() with provider { VersionUseCaseBinding(this) }
    // These two singletons are created on first request and then shared by every screen for the
    // container's whole life, outliving any fragment or activity scope above.
    bind<TwoStepAuthNetDS>() with singleton { TwoStepAuthNetDSBinding(this) }
    bind<TwoStepAuthRepo>() with singleton { TwoStepAuthRepoImplBinding(this) }
}
