/*
 * Turns document repository data and fetched transactions into TransactionItem results. Operation
 * counts and the PayControl text come straight from DocumentRepo. Single and listed transactions
 * are fetched through the use cases for the local user found by keyId. Each description is turned
 * into TransactionInfo rows by ParserHelper. Failures come back either as Response errors or as
 * TransactionManager.Result.Error messages built by ErrorHelper from string resources.
 */
package ru.cyritec.paycontrol_extensions.domain

import payment.core.Transaction2

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.transaction.OperationsCount
import ru.cyritec.data_document.repos.DocumentRepo
import ru.cyritec.paycontrol_extensions.R
import ru.cyritec.paycontrol_extensions.data.TransactionInfo
import ru.cyritec.paycontrol_extensions.data.TransactionItem
import ru.cyritec.paycontrol_extensions.domain.helper.ErrorHelper
import ru.cyritec.paycontrol_extensions.domain.helper.ParserHelper
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import ru.cyritec.paycontrol_extensions.domain.usecase.GetTransactionsUseCase
import ru.cyritec.paycontrol_extensions.domain.usecase.TransactionFetchUseCase

class TransactionManagerImpl(
    private val documentRepo: DocumentRepo,
) : TransactionManager {

    /**
     * A null or non-numeric companyId falls back to 0, so "42" queries company 42 while "abc" or
     * null queries 0.
     */
    override suspend fun getOperationsCount(companyId: String?): Response<OperationsCount> =
        documentRepo.getOperationsCountForUser(companyId?.toLongOrNull() ?: 0)


    /**
     * Uses the id kept in CompanyStorage, with the same fallback to 0 when it does not parse as a
     * number.
     */
    override suspend fun getOperationsCountForCurrentUser(): Response<OperationsCount> =
        documentRepo.getOperationsCountForUser(CompanyStorage.companyId.toLongOrNull() ?: 0)


    override suspend fun getOperationsPayControlText(operation: Operation): Response<TransactionItem> {
        val result = documentRepo.getOperationsPayControlText(operation)
        // Error and Exception responses are returned unchanged; only Success is parsed.
        return when (result) {
            is Response.Error, is Response.Exception -> {
                result
            }

            is Response.Success -> {
                // The text is not tied to a stored transaction, so the item has empty ids and no
                // attachment.
                Response.Success(
                    TransactionItem(
                        transactionId = "",
                        keyId = "",
                        values = ParserHelper.getTransactionInfoList(
                            result.result
                        ),
                        existAttachment = false
                    )
                )
            }
        }
    }

    override suspend fun getTransaction(
        keyId: String,
        transactionId: String,
    ): TransactionManager.Result {

        // An unknown keyId ends the call with the error_user_empty message before any fetch.
        val user = UserHelper.getLocalUserById(keyId) ?: return ErrorHelper.createTransactionError(
            R.string.error_user_empty
        )

        val transactionResult = TransactionFetchUseCase.getTransaction(transactionId, user)

        // With no count the whole description is parsed. When the transaction carries binary data,
        // an attachment row is appended after the parsed rows and the data is passed as the
        // document.
        transactionResult.transaction?.let {
            val infoList = ParserHelper.getTransactionInfoList(it.description)
            if (it.hasBinaryData()) infoList.add(TransactionInfo.createAttachmentItem())
            return TransactionManager.Result.Success(
                arrayListOf(
                    TransactionItem(
                        transactionId = transactionId,
                        keyId = keyId,
                        values = infoList,
                        existAttachment = it.hasBinaryData(),
                        document = it.readBinaryData()
                    )
                )
            )
        } ?: run {
            // Prefers the message from the fetch result and falls back to error_transaction_empty.
            return TransactionManager.Result.Error(
                transactionResult.errorMessage
                    ?: ErrorHelper.createError(R.string.error_transaction_empty),
            )
        }
    }


    override suspend fun getTransactions(keyId: String): TransactionManager.Result {

        val user = UserHelper.getLocalUserById(keyId)
            ?: return ErrorHelper.createTransactionError(R.string.error_user_empty)

        val transactionResultList =
            GetTransactionsUseCase.getTransactions(user)

        val resultTransactionList = arrayListOf<Transaction2>()
        // Fetch results without a transaction are dropped silently, so failed fetches shrink the
        // list rather than failing the call, and an empty list still comes back as Success.
        transactionResultList.forEach {
            it.transaction?.let {
                resultTransactionList.add(it)
            }
        }

        // Only the first three rows of each description are parsed for the list, and
        // existAttachment is left to the TransactionItem default.
        val transactionItemList = resultTransactionList.map {
            TransactionItem(
                transactionId = it.transactionId,
                keyId = keyId,
                values = ParserHelper.getTransactionInfoList(it.description, 3),
                document = it.readBinaryData()
            )
        }
        return TransactionManager.Result.Success(transactionItemList)
    }
}
