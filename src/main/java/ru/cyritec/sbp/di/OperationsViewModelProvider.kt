/*
 * Resolves an OperationsViewModel for a Kodein binding with a Fragment context, reusing the
 * instance in that fragment's ViewModelStore and creating it only on first request.
 */
package ru.cyritec.sbp.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.presentation.operation.list.OperationsViewModel

internal object OperationsViewModelProvider : (NoArgBindingDI<Fragment>) -> OperationsViewModel {

    override fun invoke(it: NoArgBindingDI<Fragment>): OperationsViewModel =
        // OperationsViewModelFactory resolves the four dependencies from the binding's DI context
        ViewModelProvider(it.context, OperationsViewModelFactory(it)).get(OperationsViewModel::class.java)

}
