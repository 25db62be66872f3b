package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.sbp.presentation.operation.list.OperationsViewModel

/**
 * Scopes OperationsViewModel to the fragment's ViewModelStore; the factory runs only when none is
 * stored yet.
 */
internal object OperationsViewModelProvider : (NoArgBindingDI<Fragment>) -> OperationsViewModel {

    override fun invoke(it: NoArgBindingDI<Fragment>): OperationsViewModel =
        ViewModelProvider(it.context, object : ViewModelProvider.Factory {
            // The view model's dependencies are resolved from the binding's DI context
            @Suppress("UNCHECKED_CAST")
            override fun <U : ViewModel> create(modelClass: Class<U>): U =
                OperationsViewModel(it.instance(), it.instance(), it.instance(), it.instance()) as U
        }).get(OperationsViewModel::class.java)

}
