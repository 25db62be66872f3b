/*
 * Signs a refund document, then streams its status from the refund repository, which also takes
 * operation saves and updates. signAndSend maps the document to payment results, signs and sends
 * them, and folds the outcomes into a message and success flag. A failure throws; success switches
 * to the status stream, with everything running on the IO dispatcher.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.exception.NotUserKeyException
import ru.cyritec.sbp.domain.exception.RefundSignException
import ru.cyritec.sbp.domain.repository.RefundRepository

class RefundUseCase(
    private val signManager: SignManager,
    private val signMapper: Mapper<Document, @JvmSuppressWildcards List<PaymentResult>>,
    private val refundRepository: RefundRepository
) {

    /**
     * The pair holds the (message, ok) result first and the input document second; flowOf emits a
     * single value, so flatMapLatest has nothing to cancel.
     */
    fun signAndSend(document: Document) = flowOf(document)
        .map {
            val paymentResults = signMapper.transform(it)
            val results = signManager.signAndSendDocuments(paymentResults)
            createResult(results, it) to document
        }
        .flatMapLatest { pair ->
            if (pair.first.second.not()) {
                throw RefundSignException(pair.first.first)
            }
            checkStatus(pair.second)
        }
        .flowOn(Dispatchers.IO)

    private fun createResult(
        results: List<SignManager.Result>,
        document: Document
    ): Pair<String, Boolean> =
        if (results.all { it is SignManager.Result.Success }) {
            "" to true
        } else {
            // Only error results are kept, one per line: errors "x" and "y" give "x\ny".
            val result = results
                .filterIsInstance<SignManager.Result.Error>()
                .joinToString("\n") { it.message }

            // An error containing this fixed text raises its own exception instead of returning a
            // false flag.
            if (result.contains(ERROR_FOR_NO_KEY_CHECK)) {
                throw NotUserKeyException(document)
            }

            result to false
        }

    fun checkStatus(document: Document) =
        refundRepository.getStatus(document)

    fun save(operation: Operation) =
        refundRepository.save(operation)

    fun saveChange(operation: Operation) =
        refundRepository.update(operation)

    companion object {
        private const val ERROR_FOR_NO_KEY_CHECK =
            "Для данного устройства в приложении отсутствует необходимый мобильный ключ"
    }
}
