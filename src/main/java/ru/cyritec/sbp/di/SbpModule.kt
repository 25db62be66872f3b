package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.base.di.KotlinViewModelProvider
import ru.cyritec.sbp.presentation.agreement.AgreementViewModel
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheetViewModel
import ru.cyritec.sbp.presentation.refund.RefundViewModel

val sbpModule = DI.Module("SbpPageResponse") {
    // View models are obtained through ViewModelProvider with a factory that resolves dependencies from DI
    bind<AgreementViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // Under AndroidLifecycleScope each Fragment gets its own instance, held until that
        // fragment's lifecycle is destroyed. Here context is that Fragment.
        KotlinViewModelProvider.of(context) { AgreementViewModel() }
    }

    bind<SbpOperationsBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            // Each instance() is resolved by the type of the constructor parameter in its
            // position, so every parameter type needs a binding or resolution fails at runtime.
            SbpOperationsBottomSheetViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    bind<SbpDocumentBottomSheetViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            SbpDocumentBottomSheetViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }

    // Scoped to the activity rather than a fragment, so every fragment in the same activity that
    // resolves RefundViewModel gets one shared instance.
    bind<RefundViewModel>() with scoped<AppCompatActivity>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(context) {
            RefundViewModel(
                instance(),
                instance(),
                instance(),
                instance()
            )
        }
    }
}
