/*
 * Loads account statement operations and company operation pages through OperationListRepo. An
 * account statement is either created first or resumed by its request ID. After creation or on a
 * retry, its status is polled until it is ready, has failed, or the attempts run out. Running out
 * yields NeedMoreTimes with the statement ID, which the caller can pass back with again = true to
 * resume polling. The company methods delegate straight to the repo.
 */
package ru.cyritec.account.domain.operations

import kotlinx.coroutines.delay

import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.PageRequest
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementResponse
import ru.cyritec.data_operations.entities.ApiCreateAccountStatementStatusResponse
import ru.cyritec.data_operations.entities.ApiOperationAccountResponse
import ru.cyritec.data_operations.entities.OperationGroupCompanyRequest
import ru.cyritec.data_operations.entities.OperationPage
import ru.cyritec.data_operations.entities.StatementOperationStatusResponse
import ru.cyritec.data_operations.entities.StatementOperationsResponse
import ru.cyritec.data_operations.entities.StatementRequest
import ru.cyritec.data_operations.repos.OperationListRepo

class GetOperationListUseCase(private val repo: OperationListRepo) {

    /**
     * Turns the polling result into an operations response. Only a ready status leads to the
     * actual operation request, and the amount and direction filters are applied there.
     */
    private suspend fun tryGetStatement(
        statementId: Int,
        amountFrom: String,
        amountTo: String,
        isIncome: Boolean,
        isOutcome: Boolean
    ): ApiOperationAccountResponse<StatementOperationsResponse> {
        return when (val statementStatus = waitStatement(statementId, GET_STATEMENT_TRY_COUNT)) {

            is ApiCreateAccountStatementStatusResponse.Error -> ApiOperationAccountResponse.Error(
                statementStatus.errorCode,
                statementStatus.errorMessage
            )

            is ApiCreateAccountStatementStatusResponse.Exception -> ApiOperationAccountResponse.Exception(
                statementStatus.exception
            )

            is ApiCreateAccountStatementStatusResponse.Success -> {
                repo.getAccountOperationList(statementId, amountFrom, amountTo, isIncome, isOutcome)
            }

            is ApiCreateAccountStatementStatusResponse.NeedMoreTimes -> ApiOperationAccountResponse.NeedMoreTimes(
                statementId
            )
        }
    }

    /**
     * Polls recursively, using one attempt per call. With the constants below, there are at most
     * 20 status requests and 20 waits of 200 ms, which is about 4 seconds in total, before
     * NeedMoreTimes is returned.
     */
    private suspend fun waitStatement(statementId: Int, withTryCount: Int): ApiCreateAccountStatementStatusResponse<StatementOperationStatusResponse> {
        if (withTryCount == 0) return ApiCreateAccountStatementStatusResponse.NeedMoreTimes(statementId)

        val statement = repo.getAccountOperationListStatus(statementId)

        // Repo errors, exceptions, and NeedMoreTimes results are passed through unchanged, ending
        // the polling.
        if (statement !is ApiCreateAccountStatementStatusResponse.Success) return statement

        when (statement.data.status) {
            // Statuses 4 and 5 end the polling with the Success result, and 6 to 8 become an Error
            // with code 0. Any other status waits and tries again.
            4, 5 -> return statement
            6, 7, 8 -> return ApiCreateAccountStatementStatusResponse.Error(
                0,
                "Ошибка получения выписки"
            )

            else -> delay(GET_STATEMENT_TRY_DELAY)
        }

        // The recursion depth is bounded by withTryCount, which drops by one per call until it
        // reaches 0.
        return waitStatement(statementId, withTryCount - 1)
    }

    suspend fun getAccountOperationList(
        requestId: Int? = null,
        again: Boolean,
        id: String,
        idCompany: String,
        request: StatementRequest,
        fromSum: String,
        toSum: String,
        incomes: Boolean,
        outgoings: Boolean
    ): ApiOperationAccountResponse<StatementOperationsResponse> {
        // With a known requestId and again = false, the operations are fetched immediately without
        // a status check. With again = true, the statement is polled again first.
        return if (requestId != null) {
            if (again)
                tryGetStatement(requestId, fromSum, toSum, incomes, outgoings)
            else repo.getAccountOperationList(
                requestId,
                fromSum,
                toSum,
                incomes,
                outgoings
            )
        } else {
            // The id, idCompany, and request arguments are used only on this branch, which creates
            // a new statement and then polls it using the returned requestId.
            when (val response =
                repo.createAccountOperationList(id, idCompany, request)) {

                is ApiCreateAccountStatementResponse.Exception -> ApiOperationAccountResponse.Exception(
                    response.exception
                )

                is ApiCreateAccountStatementResponse.Error -> ApiOperationAccountResponse.Error(
                    response.errorCode,
                    response.errorMessage
                )

                is ApiCreateAccountStatementResponse.Success -> {

                    tryGetStatement(
                        response.data.requestId,
                        fromSum,
                        toSum,
                        incomes,
                        outgoings
                    )
                }
            }
        }
    }

    suspend fun getCompanyOperationList(
        id: String,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation> {
        return repo.getCompanyOperationList(id, request)
    }

    suspend fun getCompanyOperationListBySearch(
        name: String
    ): OperationPage<Operation> = repo.getCompanyOperationListBySearch(name)


    suspend fun getCompanyOperationListFromDB(
        id: String,
        request: PageRequest<OperationGroupCompanyRequest>
    ): OperationPage<Operation> = repo.getCompanyOperationListFromDB(id, request)

    /**
     * Together these bound a single polling run at 20 attempts spaced 200 ms apart.
     */
    companion object {
        private const val GET_STATEMENT_TRY_COUNT = 20
        private const val GET_STATEMENT_TRY_DELAY = 200L
    }
}
