/*
 * Supplies Kodein with a ChangePinPswViewModel scoped to a fragment, passing it the UserUseCase
 * bound in the container.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.authority.di.UserUseCase
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePinPswViewModel

internal object ChangePinPswViewModelProvider : (NoArgBindingDI<out Fragment>) -> ChangePinPswViewModel {
	override fun invoke(singleton: NoArgBindingDI<out Fragment>): ChangePinPswViewModel {
		// UserUseCase is looked up inside create, so the container is queried only when a new view
		// model is built, not when a stored one is reused.
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				ChangePinPswViewModel(
					singleton.instance<UserUseCase>()
				) as T
		}
		// The fragment from the binding context owns the store, so the view model lasts as long as
		// that fragment's ViewModelStore.
		return ViewModelProvider(singleton.context, factory).get(ChangePinPswViewModel::class.java)
	}
}
