/*
 * Turns SmsDataSource results into the plain entities that SmsRepo returns. Each method forwards
 * its arguments unchanged, then a when over the wrapper either returns the success payload or
 * builds an entity holding an error code and message. getSms also changes its payload in place: it
 * stamps ids, sets all-day hours on clockwise notifications and sorts the items by account number.
 */
package ru.cyritec.sms.datasource

import java.util.Calendar

import ru.cyritec.sms.entities.ApiSmsResponse
import ru.cyritec.sms.entities.ApiSmsStatusResponse
import ru.cyritec.sms.entities.ApiSaveSmsResponse
import ru.cyritec.sms.entities.SmsItems
import ru.cyritec.sms.entities.SmsRequest
import ru.cyritec.sms.entities.SmsSaveResponse

class SmsNetworkRepoImpl(private val dataSource: SmsDataSource) : SmsRepo {

    override suspend fun getSms(idCompany: String, idAccount: String): SmsItems {
        val result = dataSource.getSms(
                idCompany, idAccount
        )
        // An Exception result becomes errorCode -1 with the exception's message, while an Error
        // result keeps the code and message it was given.
        return when (result) {
            is ApiSmsResponse.Success -> {
                val items = result.data
                // One timestamp is shared by every id stamped in this call, so ids differ only by
                // list position; with time 1000, the items at indexes 0 and 1 get ids 1000 and
                // 1001.
                val time = Calendar.getInstance().timeInMillis
                // indexOf finds the position by equals, so equal items receive the first one's
                // index and the same idExtra; a null list skips this block.
                items.smsInfoList?.forEach { item ->
                    item.idExtra = result.data.smsInfoList?.indexOf(item)
                            ?.plus(time)
                            ?.toLong()
                    // Notification ids use their index within their own item's list, so they can
                    // equal item ids or the ids of notifications in other items.
                    item.notifications?.forEach { notification ->
                        notification.id = item.notifications.indexOf(notification)
                                .plus(time)
                                .toLong()
                        // Clockwise notifications are set to span the whole day, overwriting any
                        // hours the payload carried.
                        if (notification.isClockwise) {
                            notification.endTime = END_TIME
                            notification.startTime = START_TIME
                        }
                        // This runs once per notification, so the item ends up with the last
                        // notification's account number; an item with no notifications keeps its
                        // own value.
                        item.accountNumber = notification.accountNumber
                    }
                }
                // Sorting comes after accountNumber is copied from the notifications, so the order
                // follows those values; sortBy sorts the list in place.
                items.smsInfoList?.let {
                    if (it.size > 1) {
                        it.sortBy { s -> s.accountNumber }
                    }
                }
                items
            }
            is ApiSmsResponse.Exception -> SmsItems(
                    errorCode = -1,
                    errorMessage = result.exception.message
            )
            is ApiSmsResponse.Error -> SmsItems(
                    errorCode = result.errorCode,
                    errorMessage = result.errorMessage
            )
        }
    }

    override suspend fun getStatusSms(idCompany: String, idAccount: String): SmsSaveResponse {
        val result = dataSource.getStatusSms(
                idCompany, idAccount
        )
        return when (result) {
            is ApiSmsStatusResponse.Success -> {
                // Only this branch sets isSuccess to true. Both failure branches build a new
                // response with isSuccess set to false.
                result.data.isSuccess = true
                // The returned entity is the data source's own object, changed in place rather
                // than copied.
                result.data
            }
            is ApiSmsStatusResponse.Exception -> SmsSaveResponse(
                    errorCode = -1,
                    error = result.exception.message,
                    isSuccess = false
            )
            is ApiSmsStatusResponse.Error -> SmsSaveResponse(
                    errorCode = result.errorCode,
                    error = result.errorMessage,
                    isSuccess = false
            )
        }
    }

    /**
     * On success, the payload is returned as received; unlike getStatusSms, isSuccess is not set
     * here.
     */
    override suspend fun updateSms(
            idCompany: String,
            idAccount: String,
            type: Int,
            request: SmsRequest
    ): SmsSaveResponse {
        val result = dataSource.updateSms(
                idCompany, idAccount, type, request
        )
        // Unlike the other two methods, an exception here sets only error, and errorCode
        // keeps the entity's default.
        return when (result) {
            is ApiSaveSmsResponse.Success -> result.data
            is ApiSaveSmsResponse.Exception -> SmsSaveResponse(
                    error = result.exception.message
            )
            is ApiSaveSmsResponse.Error -> SmsSaveResponse(
                    errorCode = result.errorCode,
                    error = result.errorMessage
            )
        }
    }

    companion object {
        const val CREATE_SMS = 1
        const val CHANGE_SMS = 2
        const val REMOVE_SMS = 3
        /**
         * START_TIME and END_TIME are the whole-day bounds that getSms applies to clockwise
         * notifications.
         */
        const val START_TIME = "00:00"
        const val END_TIME = "23:59"
    }
}
