/*
 * Registers the filter pages' view models with Kodein, plus one shared accounts use case. Each
 * view model binding is scoped to the requesting Fragment, so Kodein keeps one instance per
 * fragment while its lifecycle lasts. The instance itself comes from that fragment's
 * ViewModelStore through a ViewModelProvider with an inline factory. The factory runs only when
 * the store holds no view model of that class, so dependencies are resolved lazily on first
 * creation. GetAccountsUseCase is a container-wide singleton that BaseFiltersMultiViewModel
 * receives.
 */
package ru.cyritec.filters.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.data_account.repos.AccountRepoImpl
import ru.cyritec.filters.domain.account.GetAccountsUseCase
import ru.cyritec.filters.presentation.viewmodel.BaseFiltersMultiViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersAccountViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersCardsViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersDateViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersFewAccountViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersGroupAccountViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersLettersViewModel
import ru.cyritec.filters.presentation.viewmodel.FiltersSingleAccountViewModel

// View models are kept per fragment lifecycle and obtained through a ViewModelProvider bound to that fragment.
val filtersPagesModule = DI.Module("FiltersPages") {
    // Inside this scoped singleton, the receiver's context is the Fragment being served.
    bind<BaseFiltersMultiViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // The Fragment acts as the ViewModelStoreOwner, so the view model can outlive the Kodein
        // scope entry. When the fragment is recreated on a configuration change, Kodein builds a
        // new entry, but the provider hands back the view model already kept in the store.
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds this one type. The unchecked cast
            // holds only because the provider is asked for exactly that class below.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // These lookups sit inside create, so they run only when the store has no instance
                // yet, not on every Kodein resolution.
                val context = instance<Context>()
                val helper = instance<DBHelper>()
                val getAccountsUseCase = instance<GetAccountsUseCase>()
                @Suppress("UNCHECKED_CAST")
                return BaseFiltersMultiViewModel(context, helper, getAccountsUseCase) as T
            }

        })
        // Returns the stored instance if one exists; otherwise it calls create above and keeps the
        // result under this class.
        context[BaseFiltersMultiViewModel::class.java]
    }
    // Same per-fragment pattern, but the factory calls a no-argument constructor and pulls nothing
    // from the container.
    bind<FiltersAccountViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersAccountViewModel() as T
            }

        })
        context[FiltersAccountViewModel::class.java]
    }
    // Only Prefs is fetched from the container, and only when the view model is first created for
    // this fragment's store.
    bind<FiltersDateViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val prefs = instance<Prefs>()
                @Suppress("UNCHECKED_CAST")
                return FiltersDateViewModel(prefs) as T
            }

        })
        context[FiltersDateViewModel::class.java]
    }
    // Like the bindings above, each remaining view model is built with no arguments and cached per
    // fragment store under its own class.
    bind<FiltersSingleAccountViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersSingleAccountViewModel() as T
            }

        })
        context[FiltersSingleAccountViewModel::class.java]
    }
    bind<FiltersFewAccountViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersFewAccountViewModel() as T
            }

        })
        context[FiltersFewAccountViewModel::class.java]
    }
    bind<FiltersGroupAccountViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersGroupAccountViewModel() as T
            }

        })
        context[FiltersGroupAccountViewModel::class.java]
    }
    bind<FiltersLettersViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersLettersViewModel() as T
            }

        })
        context[FiltersLettersViewModel::class.java]
    }
    bind<FiltersCardsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        val context = ViewModelProvider(this.context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FiltersCardsViewModel() as T
            }

        })
        context[FiltersCardsViewModel::class.java]
    }
    // Plain singleton, not fragment scoped: one use case serves the whole container and is shared
    // by every BaseFiltersMultiViewModel created above.
    bind<GetAccountsUseCase>() with singleton {
        // The repository is requested by its implementation type, so the container must hold a
        // binding for AccountRepoImpl itself.
        GetAccountsUseCase(instance<AccountRepoImpl>())
    }
}
