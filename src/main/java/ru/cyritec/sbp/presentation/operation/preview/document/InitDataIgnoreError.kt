/*
 * Accepts a flow collector and a possibly null throwable and does nothing with either, so nothing
 * is emitted and no state is posted.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import kotlinx.coroutines.flow.FlowCollector
import ru.cyritec.sbp.domain.entity.Operation

class InitDataIgnoreError {

    suspend operator fun invoke(collector: FlowCollector<Operation>, e: Throwable?) {
        // do nothing
    }
}
