/*
 * Turns network response entities for operations into the app's domain objects: single operations,
 * a card statement with its statistics and page, and account totals. responseToOperation is the
 * core step, and responseToCardOperations runs every card operation through it before removing
 * duplicates and sorting. The methods sit in a companion object, hold no state and can be called
 * in any order. Failures show up only as exceptions thrown while parsing numeric codes.
 */
package ru.cyritec.data_operations.mapper

import com.google.gson.internal.LinkedTreeMap
import ru.cyritec.base_interfaces.card.CardOperations
import ru.cyritec.base_interfaces.card.Statistics
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.page.BasePage
import ru.cyritec.data_operations.entities.CardOperationsResponse
import ru.cyritec.data_operations.entities.OperationResponse
import ru.cyritec.data_operations.entities.OperationTotal
import ru.cyritec.data_operations.entities.OperationTotalResponse

class OperationsListConverter {
    companion object {
        /**
         * Copies most fields one to one, with a few derived ones. Dates go through getDateCorrect,
         * and a null createDate becomes an empty string. Status and type become
         * BaseItemFiltersImpl with numeric codes, view is unpacked from its JSON shape, and a
         * missing details object makes isSwift false.
         */
        fun responseToOperation(operationResponse: OperationResponse): Operation {
            val id = operationResponse.id
            // A null valueDate falls back to transactionDate before correction, so an operation
            // without a value date is dated by its transaction date.
            val valueDate = operationResponse.valueDate ?: operationResponse.transactionDate
            val dateRange = operationResponse.getDateCorrect(valueDate)
            val createDate = operationResponse.createDate ?: ""
            val operationDate = operationResponse.getDateCorrect(operationResponse.operationDate)
            val sum = operationResponse.sum
            val operationCurrencySum = operationResponse.operationCurrencySum
            val purpose = operationResponse.purpose
            val currencyCode = operationResponse.currencyCode
            val isConnected = operationResponse.isConnected
            val isAttachment = operationResponse.isAttachment
            val isIncoming = operationResponse.isIncoming
            val isSigned = operationResponse.isForSignature
            val contractor = operationResponse.contractor
            val sourceType = operationResponse.sourceType
            val documentVersion = operationResponse.documentVersion
            val documentType = operationResponse.documentType
            val documentTypeName = operationResponse.documentTypeName
            val status = operationResponse.status?.let {
                // Status codes must be numeric strings; toLong throws NumberFormatException on
                // anything else, which aborts the whole conversion.
                BaseItemFiltersImpl(it.code.toLong(), it.value)
            }
            val type = operationResponse.type?.let {
                // Letter type codes map to fixed numeric ids, others are numeric already
                val typeCode = when (it.code) {
                    "D" -> 102L
                    "A" -> 101L
                    "C" -> 103L
                    else -> it.code.toLong()
                }
                // For example, a type with code "A" becomes id 101 and code "7" becomes 7. A
                // letter other than D, A or C reaches toLong and throws.
                BaseItemFiltersImpl(typeCode, it.value)
            }
            // The view comes either as a plain string or as a map with "code" and "value"
            var view: Operation.ViewDto? = null
            if (operationResponse.view is String) {
                view = Operation.ViewDto(0, operationResponse.view)
            } else if (operationResponse.view is LinkedTreeMap<*, *>) {
                view = Operation.ViewDto(
                    (operationResponse.view as Map<*, *>)["code"].toString()
                        .toDouble().toInt(),
                    (operationResponse.view as Map<*, *>)["value"].toString()
                )
            }
            val operationName = operationResponse.operationName
            val isForSending = operationResponse.isForSending
            val isMcbPayment = operationResponse.isMcbPayment
            val linkedDocuments = operationResponse.linkedDocuments
            val clientCode = operationResponse.clientCode
            val isSwift = operationResponse.details?.isSwift ?: false
            val swipeButtonList = operationResponse.swipeButtonList

            // The arguments are positional, so their order must match Operation's constructor
            // exactly; the second one is always passed as 0.
            return Operation(
                id,
                0,
                clientCode,
                type,
                status,
                sum,
                operationCurrencySum,
                dateRange,
                createDate,
                operationDate,
                contractor,
                currencyCode,
                purpose,
                documentTypeName,
                sourceType,
                documentType,
                documentVersion,
                isAttachment,
                isIncoming,
                isSigned,
                isConnected,
                isForSending,
                isMcbPayment,
                isSwift,
                linkedDocuments,
                view,
                operationName,
                swipeButtonList
            )
        }

        /**
         * Builds Statistics from one of two response shapes. When a nested statistics object is
         * present, the full constructor is filled from it, with the name joined from three parts
         * separated by spaces. Otherwise the short constructor takes the top-level fields. Both
         * branches then build the same sorted page.
         */
        fun responseToCardOperations(cardResponse: CardOperationsResponse): CardOperations {
            val statementStatus = cardResponse.statementStatus
            var statistics: Statistics? = null
            val stats = cardResponse.statistics
            return if (stats != null) {
                statistics = Statistics(
                    stats.startData,
                    stats.endData,
                    stats.writtenOff,
                    stats.arrive,
                    stats.beginingBalance,
                    stats.endingBalance,
                    stats.cardNum,
                    stats.firstName + " " + stats.secondName + " " + stats.lastName,
                    stats.cardAccount,
                    stats.cardAccountCcy,
                    stats.overDraft,
                    stats.firm,
                    stats.adress,
                    stats.summaAvt,
                    stats.divName,
                    stats.cardState,
                    stats.payLimit,
                    stats.nameCard,
                    stats.clBeg,
                    stats.clEnd,
                    stats.nuclBeg,
                    stats.nuclEnd,
                    stats.ostBeg,
                    stats.ostEnd
                )
                // toSet drops operations that compare equal. The list is then ordered by
                // valueDate, newest first, with the larger id first on ties; for example, ids 5
                // and 7 on the same date come out as 7, 5.
                val operations =
                    cardResponse.operations.content.map { responseToOperation(it) }
                        .toSet().sortedWith(
                            compareByDescending<Operation> { it.valueDate }
                                .thenByDescending { it.id }
                        ).toMutableList()
                // The paging numbers come from the server, not from the list, so dropped
                // duplicates do not change totalElements.
                val page = BasePage<Operation>(
                    operations,
                    cardResponse.operations.totalElements,
                    cardResponse.operations.pageNumber,
                    cardResponse.operations.pageSize
                )
                CardOperations(statementStatus, statistics, page)
            } else {
                // Missing sums and balances become 0.0, and a missing card number or client name
                // becomes an empty string, so these fields are never null here.
                statistics = Statistics(
                    cardResponse.startData,
                    cardResponse.endData,
                    cardResponse.totalSumCredit ?: 0.0,
                    cardResponse.totalSumDebet ?: 0.0,
                    cardResponse.beginingBalance ?: 0.0,
                    cardResponse.endingBalance ?: 0.0,
                    cardResponse.cardNumber ?: "",
                    cardResponse.clientName ?: ""
                    )
                // Same conversion, deduplication and ordering as in the branch above.
                val operations =
                    cardResponse.operations.content.map { responseToOperation(it) }
                        .toSet().sortedWith(
                            compareByDescending<Operation> { it.valueDate }
                                .thenByDescending { it.id }
                        ).toMutableList()
                val page = BasePage<Operation>(
                    operations,
                    cardResponse.operations.totalElements,
                    cardResponse.operations.pageNumber,
                    cardResponse.operations.pageSize
                )
                CardOperations(statementStatus, statistics, page)
            }
        }

        /**
         * Field-for-field copy in constructor order, with no defaults or checks.
         */
        fun responseToTotal(response: OperationTotalResponse): OperationTotal {
            return OperationTotal(
                response.incomesSum,
                response.outgoingsSum,
                response.incomingBalance,
                response.outgoingBalance,
                response.operationsAmount,
                response.lastOperationDate
            )
        }
    }
}
