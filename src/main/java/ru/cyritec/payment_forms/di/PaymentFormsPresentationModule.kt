/*
 * Gives each fragment a FormViewModel through Kodein and keeps it in that fragment's
 * ViewModelStore. The module imports the payment extensions module and then binds FormViewModel as
 * a singleton scoped to the Fragment lifecycle. The first request for a fragment builds an
 * AndroidX ViewModelProvider with that fragment as owner. That provider calls the inline factory,
 * which resolves thirteen dependencies from the container and passes them to the constructor.
 */
package ru.cyritec.payment_forms.di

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
import ru.cyritec.base.ui.activity.file.FileEncoder
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.input_master.domain.GetPurposeUseCase
import ru.cyritec.input_master.domain.PaymentInteractor
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.domain.interactor.AccountUseCase
import ru.cyritec.payment_forms.domain.interactor.ContractUniqueNumberUseCase
import ru.cyritec.payment_forms.domain.interactor.DocumentUseCase
import ru.cyritec.payment_forms.domain.interactor.PaymentUseCase
import ru.cyritec.payment_forms.domain.interactor.TemplateUseCase
import ru.cyritec.payment_forms.presentation.fragments.form.FormViewModel
import ru.cyritec.payment_forms.presentation.navigation.ModuleNavigation

/**
 * With allowOverride set to false, a binding in the imported module that clashes with one already
 * here raises an error instead of replacing it.
 */
val presentationModule = DI.Module("PaymentFormsPresentation") {
    import(payControlExtensionsModule, allowOverride = false)

    bind<FormViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Here context is the scoped Fragment. The provider reuses a FormViewModel already held in
        // the fragment's ViewModelStore, so the factory runs only when the store has none.
        ViewModelProvider(
            context,
            object : ViewModelProvider.Factory {
                // The cast to T holds only because the provider below asks for
                // FormViewModel::class.java.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Dependencies are resolved when the factory runs, not when the module is
                    // declared.
                    val accountUseCase = instance<AccountUseCase>()
                    val docUseCase = instance<DocumentUseCase>()
                    val helper = instance<ResourceHelper>()
                    val navigation = instance<ModuleNavigation>()
                    val paymentUseCase = instance<PaymentUseCase>()
                    val templateUseCase = instance<TemplateUseCase>()
                    val purposeUseCase = instance<GetPurposeUseCase>()
                    val interactor = instance<PaymentInteractor>()
                    val encoder = instance<FileEncoder>()
                    val contractUniqueNumberUseCase = instance<ContractUniqueNumberUseCase>()
                    val prefs = instance<Prefs>()
                    val manager = instance<SignManager>()
                    val dbHelper = instance<DBHelper>()

                    // Arguments are positional, so this order must match the FormViewModel
                    // constructor.
                    return FormViewModel(
                        accountUseCase,
                        docUseCase,
                        helper,
                        navigation,
                        paymentUseCase,
                        templateUseCase,
                        purposeUseCase,
                        interactor,
                        encoder,
                        contractUniqueNumberUseCase,
                        prefs,
                        manager,
                        dbHelper
                    ) as T
                }
            }
        )[FormViewModel::class.java]
    }
}
