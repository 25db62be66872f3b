/*
 * Handles errors from the key demands flow by doing nothing: it neither emits to the collector nor
 * rethrows.
 */
package ru.cyritec.main_page.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.paycontrol_extensions.data.entities.demands.KeysDemandsResponse

class KeysDemandsErrorHandler() {
    suspend operator fun invoke(
        collector: FlowCollector<KeysDemandsResponse>,
        e: Throwable
    ) {
    }
}
