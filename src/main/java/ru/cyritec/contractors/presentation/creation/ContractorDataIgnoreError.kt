/*
 * Error handler for a ContractorData flow that takes the collector and the thrown error and does
 * nothing with either.
 */
package ru.cyritec.contractors.presentation.creation

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.contractors.data.entities.ContractorData

class ContractorDataIgnoreError {
    suspend operator fun invoke(collector: FlowCollector<ContractorData>, error: Throwable) {
        // The error is swallowed on purpose
    }
}
