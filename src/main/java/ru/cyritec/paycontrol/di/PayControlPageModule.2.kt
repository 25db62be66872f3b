/*
 * Registers the app's page view models in a Kodein DI module so screens can get them by type. Each
 * binding keeps one instance per Activity or Fragment object, and Kodein holds that owner only
 * weakly. Most bindings build the view model through a ViewModelProvider over that same owner, so
 * the object actually lives in the owner's ViewModelStore. Constructor dependencies come from
 * instance() lookups, which run only when a view model is first created for an owner.
 */
package ru.cyritec.paycontrol.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.WeakContextScope
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.KeysViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.PaycontrolViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.QrScannerOldViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionsListViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.KeyInfoViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.OTPViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.SecureChoiceViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.SetPINViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.SubscribesViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.WebEnterViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoViewModel
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule

val payControlPageModule = DI.Module("PayControlPage") {

    // KeyManager, KeystoreManager, SignManager, TransactionManager, MobileKeyRepo
    import(payControlExtensionsModule)

    // Main Activity

    bind<PaycontrolViewModel>() with scoped(WeakContextScope.of<AppCompatActivity>()).singleton {
        // Here context is the AppCompatActivity the binding is scoped to, acting as
        // ViewModelStoreOwner; get returns the view model already stored for that activity, and
        // the factory below runs only when none exists, so a recreated activity gets back the same
        // PaycontrolViewModel.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // The factory ignores modelClass and always builds a PaycontrolViewModel; the
                // unchecked cast matches only because this provider is asked for
                // PaycontrolViewModel::class.java alone.
                return PaycontrolViewModel() as U
            }
        }).get(PaycontrolViewModel::class.java)
    }

    // Keys Pages

    bind<KeysViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        // Same pattern with the Fragment as owner, so each fragment gets its own KeysViewModel,
        // separate from the activity's store and from sibling fragments.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // instance() is typed by the constructor parameter and runs only when the store
                // holds no KeysViewModel yet, so a missing binding fails at first creation rather
                // than when the module is built.
                return KeysViewModel(instance()) as U
            }
        }).get(KeysViewModel::class.java)
    }

    bind<DemandInfoViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Three lookups, each resolved by its parameter type at creation time.
                return DemandInfoViewModel(instance(), instance(), instance()) as U
            }
        }).get(DemandInfoViewModel::class.java)
    }

    bind<KeyIssueViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // No constructor arguments, so this factory takes nothing from the container.
                return KeyIssueViewModel() as U
            }
        }).get(KeyIssueViewModel::class.java)
    }

    // Transactions Pages

    bind<TransactionsListViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                return TransactionsListViewModel(instance()) as U
            }
        }).get(TransactionsListViewModel::class.java)
    }

    // QR Scan Page

    bind<QrScannerOldViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // As above, the three lookups run only on first creation for a given fragment.
                return QrScannerOldViewModel(instance(), instance(), instance()) as U
            }
        }).get(QrScannerOldViewModel::class.java)
    }

    // Key, PIN and transaction pages: the bodies stand in di/*Singleton.kt and *Provider.kt

    bind<KeyInfoViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { KeyInfoViewModelSingleton(this) }
    // These bindings pass their binding context, this, to a function of the matching name instead
    // of an inline factory, and whatever it returns is kept as the one instance for that fragment.
    bind<OTPViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { OTPViewModelSingleton(this) }
    bind<SecureChoiceViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { SecureChoiceViewModelSingleton(this) }
    bind<SetPINViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { SetPINViewModelSingleton(this) }
    bind<WebEnterViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { WebEnterViewModelSingleton(this) }
    bind<PinCheckViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { PinCheckViewModelProvider(this) }
    bind<SubscribesViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { SubscribesViewModelProvider(this) }
    bind<TransactionViewModel>() with scoped(WeakContextScope.of<Fragment>()).singleton { TransactionViewModelProvider(this) }
}
