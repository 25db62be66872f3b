/*
 * Kodein module that supplies a ProductsViewModel for each fragment lifecycle scope. It imports
 * sbpRegisterModule so that RegisterUseCase can be resolved when the view model is built.
 */
package ru.cyritec.products.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DI
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.scoped
import org.kodein.di.singleton
import ru.cyritec.products.presentation.ProductsViewModel
import ru.cyritec.sbp.di.sbpRegisterModule
import ru.cyritec.sbp.domain.interactor.RegisterUseCase

val productsModule = DI.Module("Products") {

    import(sbpRegisterModule)

    // The view model lives in the fragment's ViewModelStore; its dependencies come from this binding's DI.
    bind<ProductsViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // ViewModelProvider returns the instance already stored for this fragment if one exists,
        // so the factory only runs on first creation.
        ViewModelProvider(context, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast holds because ProductsViewModel is the only class requested from this
                // factory.
                return ProductsViewModel(instance<RegisterUseCase>()) as T
            }
        })[ProductsViewModel::class.java]
    }
}
