/*
 * Represents an SMS-confirmation outcome as either a success body or an error body.
 */
package ru.cyritec.authority.data.entities.confirm_sms

sealed class ConfirmSms {
    class Success(val result: ConfirmSmsResponse) : ConfirmSms()
    class Error(val errorResult: ConfirmSmsErrorResponse) : ConfirmSms()
}
