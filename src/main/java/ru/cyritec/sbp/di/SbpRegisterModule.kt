/*
 * Declares the Kodein dependency module for SBP registration. It imports the pay-control
 * extensions and account modules, binds the repository, mappers and use case as singletons, and
 * exposes three view models through AndroidX ViewModelProvider factories tied to an activity or
 * fragment lifecycle. View models reach RegisterUseCase, which combines SignManager, the tagged
 * document mapper, RegisterRepository and AccountRepoImpl. Every instance<...>() requested here,
 * such as NetworkClient, ResourceHelper, Prefs, DBHelper and Context, must be resolvable in the
 * container, or lookup throws at runtime.
 */
package ru.cyritec.sbp.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import org.kodein.di.android.x.AndroidLifecycleScope
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_account.di.accountModule
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.data.register.CheckRegistrationResponseMapper
import ru.cyritec.sbp.data.register.GetMccCodesResponseMapper
import ru.cyritec.sbp.data.register.RegisterDocumentMapper
import ru.cyritec.sbp.data.register.RegisterRepositoryImpl
import ru.cyritec.sbp.data.register.RegisterRequestMapper
import ru.cyritec.sbp.data.tsp.ProductTspResponseMapper
import ru.cyritec.sbp.domain.interactor.RegisterUseCase
import ru.cyritec.sbp.domain.repository.RegisterRepository
import ru.cyritec.sbp.presentation.registration.RegisterBindForm
import ru.cyritec.sbp.presentation.registration.RegisterFormViewModel
import ru.cyritec.sbp.presentation.registration.RegisterLandingViewModel
import ru.cyritec.sbp.presentation.tsp.TspListViewModel

val sbpRegisterModule = DI.Module("sbpRegisterModule") {

    import(payControlExtensionsModule)

    // account
    import(accountModule)

    // One use case is shared by every caller. The mapper is looked up by the tag
    // "RegisterDocumentMapper", so renaming that tag here or at the tagged binding breaks
    // resolution.
    bind<RegisterUseCase>() with singleton {
        RegisterUseCase(
            instance<SignManager>(),
            instance<Mapper<Document, PaymentResult>>(tag = "RegisterDocumentMapper"),
            instance<RegisterRepository>(),
            instance<AccountRepoImpl>()
        )
    }

    // Singleton repository. The network client and the three response mappers are resolved once,
    // when the repository is first requested.
    bind<RegisterRepository>() with singleton {
        RegisterRepositoryImpl(
            instance<NetworkClient>(),
            instance<CheckRegistrationResponseMapper>(),
            instance<GetMccCodesResponseMapper>(),
            instance<ProductTspResponseMapper>()
        )
    }

    bind<CheckRegistrationResponseMapper>() with singleton {
        CheckRegistrationResponseMapper(instance<ResourceHelper>())
    }

    bind<GetMccCodesResponseMapper>() with singleton {
        GetMccCodesResponseMapper()
    }

    bind<RegisterRequestMapper>() with singleton {
        RegisterRequestMapper()
    }

    bind<ProductTspResponseMapper>() with singleton {
        ProductTspResponseMapper()
    }

    // This binding is registered under a tag, so untagged lookups of this type do not find it.
    bind<RegisterDocumentMapper>("RegisterDocumentMapper") with singleton {
        RegisterDocumentMapper()
    }

    // The multiItem lifecycle scope keeps one view model per AppCompatActivity instance. Inside
    // this block, context is that activity.
    bind<RegisterFormViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope.multiItem).singleton {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The factory ignores modelClass and always builds a RegisterFormViewModel. The
                // cast is only sound because it is requested with that class.
                return RegisterFormViewModel(
                    instance<RegisterBindForm>(),
                    instance<RegisterUseCase>(),
                    instance<RegisterRequestMapper>(),
                    instance<Prefs>(),
                    instance<DBHelper>()
                ) as U
            }
        }

        // ViewModelProvider returns the view model already held in the activity's store if there
        // is one, so the factory runs only on first creation. This lets the view model outlive
        // configuration changes.
        ViewModelProvider(context, factory)[RegisterFormViewModel::class.java]
    }

    // Same pattern as the form view model, but the view model is held per Fragment and stored in
    // that fragment's ViewModelStore.
    bind<RegisterLandingViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                return RegisterLandingViewModel(
                    instance<DBHelper>()
                ) as U
            }
        }

        ViewModelProvider(context, factory)[RegisterLandingViewModel::class.java]
    }

    // This factory needs no dependencies. It is still scoped per Fragment, so each fragment gets
    // its own stored instance.
    bind<TspListViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                return TspListViewModel() as U
            }
        }

        ViewModelProvider(context, factory)[TspListViewModel::class.java]
    }

    // Bind form
    bind<RegisterBindForm>() with singleton {
        // A single form object is shared by all form view models.
        RegisterBindForm(
            instance<Context>(),
        )
    }
}
