/*
 * Turns document actions on selected payments into DocumentRepo.changeDocument calls and maps the
 * replies to results for the signing code. getDocumentForSign requests the SUBS operation and
 * reduces the reply to documents with hashes plus PayControl info. Sending, removing a sign and
 * rejecting share changeDocument, which always sends automaticSending as true and yields a list of
 * SignManager.Result values. Revocation and PayControl user info pass straight through to the
 * repository.
 */
package ru.cyritec.paycontrol_extensions.domain.usecase

import ru.cyritec.analytics.domain.entity.Report
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION
import ru.cyritec.data_document.data.entities.SendSubsDocRequest
import ru.cyritec.data_document.data.entities.SendSubsResponse
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.paycontrol_extensions.data.Document
import ru.cyritec.paycontrol_extensions.data.DocumentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager

class SignUseCase(private val documentRepo: DocumentRepo) {

	suspend fun getDocumentForSign(
		selectItems: List<PaymentResult>,
		automaticSending: Boolean
	): DocumentResult {
		val request = SendSubsDocRequest(signItems = selectItems)
		val response = documentRepo.changeDocument(request, CHANGE_OPERATION.SUBS, automaticSending)
		return response.mapItemsToHashes()
	}

	suspend fun sendDocumentsToABS(selectItems: List<PaymentResult>) =
		changeDocument(CHANGE_OPERATION.SEND, selectItems)

	suspend fun removeSign(selectItems: List<PaymentResult>) =
		changeDocument(CHANGE_OPERATION.SUBS_REMOVE, selectItems)

	suspend fun reject(selectItems: List<PaymentResult>) =
		changeDocument(CHANGE_OPERATION.REJECT, selectItems)

	suspend fun documentRevocation(request: PaymentResult) =
		documentRepo.documentRevocation(CompanyStorage.companyId.toLongOrNull() ?: 0L, request)

	suspend fun getPayControlInfoForCurrentUser() = documentRepo.getPayControlInfoForCurrentUser()

	private suspend fun changeDocument(
		type: CHANGE_OPERATION,
		selectItems: List<PaymentResult>
	): List<SignManager.Result> {
		val request = SendSubsDocRequest(selectItems)
		val response = documentRepo.changeDocument(request, type, true)
		// On Error or Exception every selected document gets its own Error carrying the same
		// message. On Success the list follows the server's items, so its length and order come
		// from the response, not from selectItems.
		return when (response) {
			is Response.Error -> selectItems.map { SignManager.Result.Error(it.documentId, response.getMessage()) }
			is Response.Exception -> selectItems.map { SignManager.Result.Error(it.documentId, response.exception.message ?: "") }
			is Response.Success -> response.result.items.map {
				// Failed items keep their draftId and fall back to an empty message when the
				// server sends none.
				if (it.isSuccess) SignManager.Result.Success(it.documentId, it.draftId)
				else SignManager.Result.Error(it.documentId, it.errorMessage
					?: "", it.draftId)
			}
		}
	}

	private fun Response<SendSubsResponse>.mapItemsToHashes(): DocumentResult {
		return when (this) {
			is Response.Success -> DocumentResult(
				result.items
					.filter { it.documentHash != null }
					.map {
						Document(
							it.documentId,
							it.documentHash ?: "",
							it.payControlInfo.map { info ->
								Pair(info.payControlLogin, info.transactionId ?: "")
							}
						)
					},
				result.payControlInfo ?: emptyList(),
				null,
				null,
				true
			)
			else -> try {
				// Any response other than Response.Error fails the cast and is reported below
				val errorResponse = this as Response.Error
				DocumentResult(errorMessage = errorResponse.getMessage(), errorCode = errorResponse.getResultCode().toInt(), isSuccess = false)
			} catch (e: Exception) {
				CrashlyticsUtil.reportError(Report(null, null, e))
				DocumentResult(errorMessage = e.message, errorCode = 5001, isSuccess = false)
			}
		}
	}
}
