/*
 * Outcomes of loading checks, mirroring CloseAccountResult: Success with Checks data, an error
 * code and message, or a caught exception.
 */
package ru.cyritec.account.domain.closeAccount

import ru.cyritec.account.domain.closeAccount.data.Checks

sealed class GetChecksResult {
    data class Success(val data: Checks) : GetChecksResult()
    data class Error(val errorCode: Int, val errorMessage: String) : GetChecksResult()
    data class Exception(val exception: kotlin.Exception) : GetChecksResult()
}
