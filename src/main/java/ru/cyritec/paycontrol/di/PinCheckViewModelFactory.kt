/*
 * Creates PinCheckViewModel on demand for ViewModelProvider, resolving its four dependencies from
 * the Kodein container of the binding that built the factory. Each lookup turns a TypeReference
 * subclass's superType into a type token and asks directDI for an untagged instance. Resolution
 * happens inside create, so a missing binding fails there rather than when the factory is
 * constructed.
 */
package ru.cyritec.paycontrol.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel
import ru.cyritec.paycontrol_extensions.domain.KeyManager
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.paycontrol_extensions.domain.SignManager

// Resolves the view model's dependencies from the binding's direct DI
class PinCheckViewModelFactory(private val singleton: NoArgBindingDI<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <U : ViewModel> create(modelClass: Class<U>): U {
        // typeToken returns a TypeToken<*>, so each result is cast back to the declared type,
        // which the UNCHECKED_CAST suppression covers.
        val keystoreManager: KeystoreManager = singleton.directDI.Instance(typeToken(KeystoreManagerTypeRef().superType) as TypeToken<KeystoreManager>, null)
        val keyManager: KeyManager = singleton.directDI.Instance(typeToken(KeyManagerTypeRef().superType) as TypeToken<KeyManager>, null)
        val helper: ResourceHelper = singleton.directDI.Instance(typeToken(ResourceHelperTypeRef().superType) as TypeToken<ResourceHelper>, null)
        val signManager: SignManager = singleton.directDI.Instance(typeToken(SignManagerTypeRef().superType) as TypeToken<SignManager>, null)
        return PinCheckViewModel(keystoreManager, keyManager, helper, signManager) as U
    }
}
