/*
 * Supplies PeriodicStatementSheetViewModel for a Kodein binding whose context is a Fragment. Going
 * through ViewModelProvider keeps the instance in that fragment's ViewModelStore, so repeated
 * calls for the same fragment return the stored view model.
 */
package ru.cyritec.statement.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementSheetViewModel

internal object PeriodicStatementSheetViewModelProvider :
	(NoArgBindingDI<Fragment>) -> PeriodicStatementSheetViewModel {

	override fun invoke(singleton: NoArgBindingDI<Fragment>): PeriodicStatementSheetViewModel {
		// The factory resolves the view model's dependencies from the binding's DI container
		return ViewModelProvider(
			singleton.context,
			object : ViewModelProvider.Factory {
				// The cast is unchecked because create is generic; it holds as long as this
				// factory is used only for PeriodicStatementSheetViewModel, as the get call below
				// does.
				@Suppress("UNCHECKED_CAST")
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					// Each argument's type is inferred from the constructor parameter, and
					// resolution runs only when no stored instance exists.
					return PeriodicStatementSheetViewModel(
						db = singleton.instance(),
						periodicFormatUseCase = singleton.instance(),
						interactor = singleton.instance(),
					) as T
				}
			}
		).get(PeriodicStatementSheetViewModel::class.java)
	}

}
