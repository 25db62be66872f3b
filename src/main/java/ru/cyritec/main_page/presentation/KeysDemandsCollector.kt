/*
 * Collects key demand responses by passing each one to KeyNotificationStorage.setupDemands with
 * the flag true; as an object, one instance serves every collection.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

object KeysDemandsCollector : FlowCollector<KeysDemandsResponse> {
    override suspend fun emit(value: KeysDemandsResponse) {
        KeyNotificationStorage.setupDemands(value, true)
    }
}
