/*
 * Registers the view models and use cases of the cards screens in a Kodein module. Each view model
 * binding is scoped to a Fragment's lifecycle and builds its instance through a ViewModelProvider
 * whose factory pulls the constructor arguments from the same DI container with instance(). The
 * two use cases at the end are container-wide singletons, so every view model that asks for them
 * gets the same object.
 */
package ru.cyritec.cards.di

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
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.cards.domain.operation.GetOperationListUseCase
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.cards.presentation.viewmodel.CardActionViewModel
import ru.cyritec.cards.presentation.viewmodel.CardMakeInfoViewModel
import ru.cyritec.cards.presentation.viewmodel.CardPageViewModel
import ru.cyritec.cards.presentation.viewmodel.CardsViewModel
import ru.cyritec.cards.presentation.viewmodel.OperationViewModel
import ru.cyritec.common_ui_info.domain.GetCardListUseCase as CommonGetCardListUseCase
import ru.cyritec.common_ui_info.presentation.viewmodel.InfoViewModel
import ru.cyritec.data_card.cards.repos.CardRepo
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.paycontrol_extensions.domain.SignManager

val cardsPageModule = DI.Module(name = "CardsPage") {

    // scoped<Fragment> with multiItem plus singleton yields one instance per Fragment; the
    // ViewModelProvider then reuses an existing CardActionViewModel from that fragment's store, so
    // the factory runs only when the store holds none.
    bind<CardActionViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        // Here context is the scoping Fragment, so the view model lives in that fragment's
        // ViewModelStore and survives its configuration changes.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds its own type, so the cast holds
            // only because get below requests that same class.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val getCardListUseCase: GetCardListUseCase = instance()

                return CardActionViewModel(getCardListUseCase) as U
            }
        }).get(CardActionViewModel::class.java)
    }

    // Same pattern as above; the factory resolves both use cases from the container only on first
    // creation in the fragment's store.
    bind<CardsViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val getCardListUseCase: GetCardListUseCase = instance()
                val getAccountsRequisitesUseCase: GetAccountsRequisitesUseCase = instance()

                return CardsViewModel(getCardListUseCase, getAccountsRequisitesUseCase) as U
            }
        }).get(CardsViewModel::class.java)
    }

    // The DBHelper is handed straight to the view model, next to the two use cases, so it is kept
    // for as long as the view model lives.
    bind<CardPageViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val getAccountsRequisitesUseCase: GetAccountsRequisitesUseCase = instance()
                val getCardListUseCase: GetCardListUseCase = instance()
                val helper: DBHelper = instance()

                return CardPageViewModel(getAccountsRequisitesUseCase, getCardListUseCase, helper) as U
            }
        }).get(CardPageViewModel::class.java)
    }

    bind<OperationViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // This local Context is resolved from the container and shadows the scoping
                // Fragment that the outer context refers to.
                val context: Context = instance()
                val prefs: Prefs = instance()
                val getOperationListUseCase: GetOperationListUseCase = instance()

                return OperationViewModel(context, prefs, getOperationListUseCase) as U
            }
        }).get(OperationViewModel::class.java)
    }

    bind<InfoViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                // Resolves the common_ui_info GetCardListUseCase through its aliased name, a
                // different type from the local GetCardListUseCase bound below.
                val getCardListUseCase: CommonGetCardListUseCase = instance()

                return InfoViewModel(getCardListUseCase) as U
            }
        }).get(InfoViewModel::class.java)
    }

    // Needs Prefs, the card list use case and a SignManager, all resolved from the container at
    // the time of first creation.
    bind<CardMakeInfoViewModel>() with scoped<Fragment>(scope = AndroidLifecycleScope.multiItem).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {
                val prefs: Prefs = instance()
                val getCardListUseCase: GetCardListUseCase = instance()
                val manager: SignManager = instance()

                return CardMakeInfoViewModel(prefs, getCardListUseCase, manager) as U
            }
        }).get(CardMakeInfoViewModel::class.java)
    }

    //* UseCase для getCardListUseCase *//
    bind<GetCardListUseCase>() with singleton {
        // A single GetCardListUseCase wraps the CardRepo resolved from the container and is shared
        // by every view model above that asks for it.
        GetCardListUseCase(instance<CardRepo>())
    }

    //* UseCase для getOperationListUseCase
    bind<GetOperationListUseCase>() with singleton {
        // Like the card use case, one instance per container, built around the resolved
        // OperationListRepo and used by OperationViewModel.
        GetOperationListUseCase(instance<OperationListRepo>())
    }
}
