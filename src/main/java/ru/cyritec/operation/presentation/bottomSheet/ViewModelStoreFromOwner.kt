/*
 * Gets the ViewModelStore from whatever the producer returns. If that result is not a
 * ViewModelStoreOwner, a ClassCastException is thrown.
 */
package ru.cyritec.operation.presentation.bottomSheet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwner(
    private val ownerProducer: Function0<*>
) : Function0<ViewModelStore> {
    override operator fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
