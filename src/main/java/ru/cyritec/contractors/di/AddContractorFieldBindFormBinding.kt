/*
 * Builds an AddContractorFieldBindForm from the Context resolved through the binding; as the
 * module binds it as a singleton, the Context resolved at first creation stays in use.
 */
package ru.cyritec.contractors.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm

internal object AddContractorFieldBindFormBinding : (NoArgBindingDI<Any>) -> AddContractorFieldBindForm {
    override fun invoke(binding: NoArgBindingDI<Any>): AddContractorFieldBindForm {
        val context = binding.instance<Context>()
        return AddContractorFieldBindForm(context = context)
    }
}
