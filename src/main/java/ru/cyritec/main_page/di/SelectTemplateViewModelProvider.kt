/*
 * Provides a SelectTemplateViewModel scoped to a fragment, given a TemplatesUseCase and a
 * ResourceHelper from Kodein. Its factory runs only when the fragment's ViewModelStore holds no
 * instance yet.
 */
package ru.cyritec.main_page.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.doc_creation.domain.TemplatesUseCase
import ru.cyritec.doc_creation.presentation.fragments.select_template.SelectTemplateViewModel

internal object SelectTemplateViewModelProvider : (NoArgBindingDI<out Fragment>) -> SelectTemplateViewModel {
	override fun invoke(singleton: NoArgBindingDI<out Fragment>): SelectTemplateViewModel {
		// The factory ignores modelClass and always builds SelectTemplateViewModel. The get call
		// below asks it only for that class.
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				SelectTemplateViewModel(
					singleton.instance<TemplatesUseCase>(),
					singleton.instance<ResourceHelper>()
				) as T
		}
		// Stored under a key derived from the class name, so every request from the same fragment
		// gets one shared instance.
		return ViewModelProvider(singleton.context, factory).get(SelectTemplateViewModel::class.java)
	}
}
