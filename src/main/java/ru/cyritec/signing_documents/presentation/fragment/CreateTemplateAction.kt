/*
 * Saves the document held in SigningDocumentsViewModel as a template under the given name, then
 * reports the outcome through callback on the main thread. A payment document in model._document
 * is checked before a letter in model._documentLetter. The payment path resolves a company id,
 * converts the document with DocumentConverter and calls tempUseCase. The letter path builds a
 * CreateLetterTemplateRequest for useLetterCase. Any exception goes to model.setError and is
 * reported as a failure.
 */
package ru.cyritec.signing_documents.presentation.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.mapper.DocumentConverter
import ru.cyritec.letters.datasource.CreateLetterTemplateRequest
import ru.cyritec.letters.datasource.CreateLetterTemplateResult
import ru.cyritec.letters.entities.GetElFormResponse
import ru.cyritec.operation.R

class CreateTemplateAction(
    private val name: String?,
    private val model: SigningDocumentsViewModel,
    private val operation: Operation?,
    private val callback: (Boolean, Int) -> Unit
) {
    suspend operator fun invoke() {
        try {
            // A null name returns before callback runs, so the caller hears nothing; the other
            // early returns below behave the same way.
            if (name == null) return
            val isSuccess = when {
                model._document.value != null -> {
                    val value = model._document.value as OperationDocument? ?: return
                    val operationPayment = operation?.payment ?: return
                    // The company id is looked up by the payer's company name only when that name
                    // differs from the stored one; otherwise model.idCompany is converted to Long.
                    val idCompany = if (CompanyStorage.getCompanyName() !=
                        value.payer?.company?.name
                    ) {
                        value.payer?.company?.name?.let { model.getCompanyId(it) }
                    } else {
                        model.idCompany?.toLong()
                    }
                    val temp = model.tempUseCase

                    // If the payer has no company name but a stored name exists, the lookup is
                    // skipped and the id is null, so the action ends here without a callback.
                    if (idCompany == null) return

                    val newTemplate = DocumentConverter.documentToTemplate(
                        value,
                        name,
                        operationPayment,
                        model.isResident
                    )
                    val result = temp.createTemplate(operationPayment, idCompany, newTemplate)
                    // Any Success response counts as created, whatever its payload.
                    result is Response.Success<*>
                }

                model._documentLetter.value != null -> {
                    val value = model._documentLetter.value as GetElFormResponse? ?: return
                    val useLetterCase = model.useLetterCase
                    val clientCode = operation?.clientCode ?: return
                    val result = useLetterCase.createTemplate(
                        clientCode.toString(),
                        CreateLetterTemplateRequest(
                            name,
                            value.departmentType ?: 0,
                            value.subject.orEmpty(),
                            value.messageBody.orEmpty()
                        )
                    )
                    result is CreateLetterTemplateResult.Success
                }

                else -> false
            }
            // The flag selects the matching message resource; with neither document loaded,
            // isSuccess is false and the not-created message is sent.
            withContext(Dispatchers.Main) {
                callback.invoke(
                    isSuccess,
                    if (isSuccess) {
                        R.string.operation_message_created_temp
                    } else {
                        R.string.operation_message_not_created_temp
                    }
                )
            }
        } catch (e: Exception) {
            // Failures from the company lookup or either use case land here, and callback still
            // gets false plus the not-created message on the main thread.
            model.setError(e)
            withContext(Dispatchers.Main) {
                callback(false, R.string.operation_message_not_created_temp)
            }
        }
    }
}
