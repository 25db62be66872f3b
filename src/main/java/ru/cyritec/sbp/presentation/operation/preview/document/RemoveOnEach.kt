/*
 * Runs the supplied success callback for each operation received, ignoring its contents.
 */
package ru.cyritec.sbp.presentation.operation.preview.document

import ru.cyritec.sbp.domain.entity.Operation

class RemoveOnEach(private val actionOk: () -> Unit) {

    suspend operator fun invoke(operation: Operation) {
        actionOk()
    }
}
