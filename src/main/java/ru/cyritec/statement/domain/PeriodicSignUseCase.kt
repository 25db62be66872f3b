/*
 * Wraps one operation in a single-entry PaymentResult batch and passes it to the SignManager call
 * chosen by the change type. Any result that is not Success becomes a thrown exception, so the
 * returned flow either emits Unit once or fails. The manager is called only when the flow is
 * collected.
 */
package ru.cyritec.statement.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.paycontrol_extensions.domain.SignManager

class PeriodicSignUseCase(
    private val signManager: SignManager,
) {

    fun changeDocument(document: Operation, type: CHANGE_OPERATION) : Flow<Unit> =
        flowOf(
            ArrayList<PaymentResult>().apply {
                // The document id also fills documentId, objectId and parentId, so the manager
                // receives one single-entry batch.
                this.add(
                    PaymentResult(
                        id =  document.id,
                        documentId =  document.id,
                        documentType =  document.documentType,
                        documentVersion =  document.documentVersion,
                        sourceType =  document.sourceType,
                        objectId =  document.id,
                        parentId =  document.id,
                    )
                )
            }
        )
            .map {
                // Any CHANGE_OPERATION value not listed below fails the flow with "Unknown
                // operation type" before the manager is called.
                when (type) {
                    CHANGE_OPERATION.SUBS -> signManager.signDocuments(it)
                    CHANGE_OPERATION.SEND -> signManager.sendDocuments(it)
                    CHANGE_OPERATION.SUBS_AND_SEND -> signManager.signAndSendDocuments(it)
                    CHANGE_OPERATION.SUBS_REMOVE -> signManager.removeSignDocuments(it)
                    CHANGE_OPERATION.WITHDRAW -> signManager.withdrawFromSignDocuments(it)
                    CHANGE_OPERATION.REJECT -> signManager.rejectDocuments(it)
                    CHANGE_OPERATION.SUBS_REJECT -> signManager.refuseToSignDocuments(it)
                    else -> throw Exception("Unknown operation type")
                }
            }
            .map { resultList ->
                if (resultList.any { it !is SignManager.Result.Success }) {
                    // Only Error results add text: two errors "A" and "B" give the message "A\nB".
                    // A failing result of another kind still causes the throw but adds nothing, so
                    // the message may be empty.
                    val errors = resultList.filterIsInstance<SignManager.Result.Error>()
                        .joinToString("\n") { it.message }
                    throw Exception(errors)
                }
            }
}
