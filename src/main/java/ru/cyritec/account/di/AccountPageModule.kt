package ru.cyritec.account.di

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.account.domain.operations.GetOperationListUseCase
import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetViewModel
import ru.cyritec.account.presentation.viewmodel.AccountActionViewModel
import ru.cyritec.account.presentation.viewmodel.InfoBaseViewModel
import ru.cyritec.account.presentation.viewmodel.OperationsViewModel
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.cards.di.requisitesModule
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.cards.presentation.viewmodel.CardPageViewModel
import ru.cyritec.common_ui_info.presentation.viewmodel.InfoViewModel
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.data_operations.repos.OperationListRepo
import ru.cyritec.input_master.domain.BankUseCase
import ru.cyritec.sms.datasource.SmsRepo
import ru.cyritec.sms.di.smsModule
import ru.cyritec.sms.domain.SmsUseCase

/**
 * With silent overrides disallowed, binding the same type, context and tag a second time throws
 * while the container is being built.
 */
val accountPageModule: DI.Module = DI.Module(name = "AccountPage", allowSilentOverride = false) {
    import(requisitesModule)
    // SmsRepo for the SmsUseCase bound below (the account's SMS informing tab).
    import(smsModule)

    // One instance per Fragment, dropped when that Fragment's lifecycle is destroyed.
    // ViewModelProvider.get returns the ViewModel already in the Fragment's store if there is one,
    // so the factory runs only on first creation and the model outlives configuration changes.
    bind<InfoBaseViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            // The cast holds only because get() below asks for exactly InfoBaseViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U {

                // Dependencies are resolved inside create(), so they are looked up only when a new
                // ViewModel is actually built.
                val documentUseCase: DocumentUseCase = instance()
                val prefs: Prefs = instance()
                val helper: DBHelper = instance()
                val getAccountsRequisitesUseCase: GetAccountsRequisitesUseCase = instance()
                return InfoBaseViewModel(documentUseCase, prefs, helper, getAccountsRequisitesUseCase) as U
            }
        }).get(InfoBaseViewModel::class.java)
    }

    bind<CardPageViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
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

    bind<InfoViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {

                // Fully qualified because the imported GetCardListUseCase is a different type from
                // the cards module.
                val getCardListUseCase: ru.cyritec.common_ui_info.domain.GetCardListUseCase = instance()
                return InfoViewModel(getCardListUseCase) as U
            }
        }).get(InfoViewModel::class.java)
    }

    bind<AccountActionViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {

                val smsUseCase: SmsUseCase = instance()
                return AccountActionViewModel(smsUseCase) as U
            }
        }).get(AccountActionViewModel::class.java)
    }

    bind<OperationsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {

                val helper: ResourceHelper = instance()
                val dbHelper: DBHelper = instance()
                val getOperationListUseCase: GetOperationListUseCase = instance()
                val documentUseCase: DocumentUseCase = instance()
                val bankUseCase: BankUseCase = instance()
                return OperationsViewModel(helper, dbHelper, getOperationListUseCase, documentUseCase, bankUseCase) as U
            }
        }).get(OperationsViewModel::class.java)
    }

    // App-wide singletons, so every scoped ViewModel above shares the same use case instance.
    bind<GetOperationListUseCase>() with singleton {
        val repo: OperationListRepo = instance()
        GetOperationListUseCase(repo)
    }

    bind<DocumentUseCase>() with singleton {
        val repo: DocumentRepo = instance()
        DocumentUseCase(repo)
    }

    bind<SmsUseCase>() with singleton {
        val repo: SmsRepo = instance()
        SmsUseCase(repo)
    }

    bind<AccountInfoSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <U : ViewModel> create(modelClass: Class<U>): U {

                val application: Application = instance()
                val getAccountsRequisitesUseCase: GetAccountsRequisitesUseCase = instance()
                return AccountInfoSheetViewModel(application, getAccountsRequisitesUseCase) as U
            }
        }).get(AccountInfoSheetViewModel::class.java)
    }

    // This binding differs from the Fragment-scoped one only in context type. The context type is
    // part of the binding key, so both can coexist without an override. Here the instance lives in
    // the Activity's ViewModelStore.
    bind<AccountInfoSheetViewModel>() with scoped<AppCompatActivity>(
        AndroidLifecycleScope
    ).singleton {
        ViewModelProvider(context,
            object : ViewModelProvider.Factory {
                override fun <U : ViewModel> create(
                    modelClass: Class<U>,
                ): U {

                    val application: Application = instance()
                    val getAccountsRequisitesUseCase: GetAccountsRequisitesUseCase =
                        instance()
                    return AccountInfoSheetViewModel(application,
                        getAccountsRequisitesUseCase) as U
                }
            }).get(AccountInfoSheetViewModel::class.java)
    }


}
