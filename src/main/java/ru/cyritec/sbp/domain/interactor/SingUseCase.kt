/*
 * Signs an SBP payment document and returns a flow that emits Unit on success or fails with a
 * domain exception. The document is mapped to a PaymentResult and handed to the sign manager. The
 * returned result list, together with the stored user role, decides which exception is thrown.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.paycontrol.util.KeyIssuingUtils
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.sbp.domain.entity.SbpPaymentDocument
import ru.cyritec.sbp.domain.exception.ConfirmKeyOfferException
import ru.cyritec.sbp.domain.exception.IssueKeyOfferException
import ru.cyritec.sbp.domain.exception.SignException
import ru.cyritec.sbp.domain.exception.UserNotKeyException

class SingUseCase(
    private val prefs: Prefs,
    private val signManager: SignManager,
    private val signMapper: Mapper<SbpPaymentDocument, PaymentResult>
) {

    fun sing(document: SbpPaymentDocument): Flow<Unit> {
        // With mocks enabled, neither the mapper nor the sign manager is invoked, and the flow
        // succeeds at once.
        if (DebugUtils.isEnableMocks) {
            return flowOf(Unit)
        }
        return flowOf(document)
            .map {
                signMapper.transform(it)
            }
            .flatMapConcat {
                flowOf(signManager.signAndSendDocument(it))
            }
            .flatMapConcat { resultList ->
                val user = prefs.getRole()
                // Branch order matters: a missing key is checked before an all-error outcome, so
                // one NoKeyFound result fails the flow even when the other results are fine.
                when {
                    resultList.any { it is SignManager.Result.NoKeyFound } -> {
                        when {
                            // Role-based offers take precedence here. SIGN_WITHOUT_KEY users with
                            // an available demand get IssueKeyOfferException, SIGN_WITH_KEY users
                            // with unconfirmed keys get ConfirmKeyOfferException, and anyone else
                            // gets UserNotKeyException.
                            user == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable() ->
                                throw IssueKeyOfferException()
                            user == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser) ->
                                throw ConfirmKeyOfferException()
                            else ->
                                throw UserNotKeyException()
                        }
                    }
                    // Because all returns true on an empty list, an empty result list also lands
                    // here, and the same role offers are checked before SignException.
                    resultList.all { it is SignManager.Result.Error } -> {
                        when {
                            user == RoleUser.SIGN_WITHOUT_KEY && KeyIssuingUtils.isAnyDemandAvailable() ->
                                throw IssueKeyOfferException()
                            user == RoleUser.SIGN_WITH_KEY && KeyIssuingUtils.isNotConfirmedKeys(prefs.keysForUser) ->
                                throw ConfirmKeyOfferException()
                            else -> {
                                val message = resultList
                                    .filterIsInstance<SignManager.Result.Error>()
                                    .joinToString("\n") { it.message }
                                throw SignException(message)
                            }
                        }
                    }
                    else -> {
                        // Reached when no result is NoKeyFound and at least one is not an Error,
                        // so one error plus one other result still succeeds.
                        flowOf(Unit)
                    }
                }
            }
    }

}
