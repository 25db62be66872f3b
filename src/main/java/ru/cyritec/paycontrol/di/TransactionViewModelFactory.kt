/*
 * Creates TransactionViewModel for ViewModelProvider by resolving its four dependencies, untagged,
 * from the Kodein container of the binding that built the factory. PinSignManagerTypeRef and
 * TransactionResourceHelperTypeRef yield the same SignManager and ResourceHelper types as
 * SignManagerTypeRef and ResourceHelperTypeRef, so with a null tag they resolve the same bindings
 * the PIN check factory uses. Lookups run only inside create.
 */
package ru.cyritec.paycontrol.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionViewModel
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.paycontrol_extensions.domain.TransactionManager

// Resolves the view model's dependencies from the binding's direct DI
class TransactionViewModelFactory(private val singleton: NoArgBindingDI<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        // typeToken returns a TypeToken<*>, so each token is cast back to the variable's type,
        // which the UNCHECKED_CAST suppression covers.
        val transactionManager: TransactionManager = singleton.directDI.Instance(typeToken(TransactionManagerTypeRef().superType) as TypeToken<TransactionManager>, null)
        val signManager: SignManager = singleton.directDI.Instance(typeToken(PinSignManagerTypeRef().superType) as TypeToken<SignManager>, null)
        val helper: ResourceHelper = singleton.directDI.Instance(typeToken(TransactionResourceHelperTypeRef().superType) as TypeToken<ResourceHelper>, null)
        val prefs: Prefs = singleton.directDI.Instance(typeToken(PrefsTypeRef().superType) as TypeToken<Prefs>, null)
        return TransactionViewModel(transactionManager, signManager, helper, prefs) as U
    }
}
