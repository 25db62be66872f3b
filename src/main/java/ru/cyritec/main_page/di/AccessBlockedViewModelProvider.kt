/*
 * Builds the AccessBlockedViewModel for the fragment that the Kodein binding is resolved for, or
 * reuses the one it already has. The factory needs no dependencies.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.viewmodel.AccessBlockedViewModel

internal object AccessBlockedViewModelProvider : (NoArgBindingDI<out Fragment>) -> AccessBlockedViewModel {
	override fun invoke(singleton: NoArgBindingDI<out Fragment>): AccessBlockedViewModel {
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				AccessBlockedViewModel() as T
		}
		// get returns the instance already held in the fragment's ViewModelStore, if there is one.
		// The factory runs only on the first request.
		return ViewModelProvider(singleton.context, factory).get(AccessBlockedViewModel::class.java)
	}
}
