/*
 * Creates a CreateContractorBindForm from the container's Context binding for any context type.
 * Each invocation constructs a new form.
 */
package ru.cyritec.contractors.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.cyritec.contractors.presentation.creation.CreateContractorBindForm

internal object CreateContractorBindFormProvider : (NoArgBindingDI<Any>) -> CreateContractorBindForm {

    override fun invoke(di: NoArgBindingDI<Any>): CreateContractorBindForm =
        CreateContractorBindForm(di.instance<Context>())
}
