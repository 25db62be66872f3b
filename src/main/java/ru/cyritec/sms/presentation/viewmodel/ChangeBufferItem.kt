/*
 * Applies one add, change or remove edit to an in-memory SmsItems buffer, then re-sorts it and
 * publishes it again. Entries are matched by account number plus idExtra, and each entry holds its
 * own list of notifications. Changes to selected happen under selectedLock, and the list derived
 * at the end is built under the same lock. Any exception is turned into an error status instead of
 * leaving the function.
 */
package ru.cyritec.sms.presentation.viewmodel

import kotlinx.coroutines.sync.withLock
import ru.cyritec.base.ui.Status
import ru.cyritec.sms.entities.Notification
import ru.cyritec.sms.entities.SmsInfo
import ru.cyritec.sms.entities.SmsInfoItem
import ru.cyritec.sms.entities.SmsItems

// mode: 2 - add, 3 - change, 4 - remove
suspend fun SmsListViewModel.changeBufferItem(mode: Int, item: SmsInfoItem, items: SmsItems){
    try {
        when (mode) {
            2 -> {
                // Marks the account as selected under selectedLock, the same lock that guards
                // building the list at the end.
                selectedLock.withLock { selected.add(item.account) }
                val notification = Notification(
                    item.idExtra,
                    item.documentId,
                    item.notificationtId,
                    item.phone ?: "",
                    item.account,
                    item.periodFrom,
                    item.periodTo,
                    item.isAmPm()
                )
                items.smsInfoList.add(
                    SmsInfo(
                        idExtra = item.idExtra,
                        accountNumber = item.account,
                        documentId = item.documentId,
                        debtPP = item.debtPP,
                        debtCash = item.debtCash,
                        remainBOD = item.remainBOD,
                        creditPP = item.creditPP,
                        creditCash = item.creditCash,
                        creditIncass = item.creditIncass,
                        creditPTS = item.creditPTS,
                        notifications = arrayListOf(notification)
                    )
                )
            }

            3 -> {
                // The match uses account and idExtra. With no match the index is -1, the list
                // access throws, and the catch below reports an error.
                items.smsInfoList.indexOfFirst {
                    it.accountNumber == item.account && it.idExtra == item.idExtra
                }.let { items.smsInfoList[it] }.apply {
                    debtPP = item.debtPP
                    debtCash = item.debtCash
                    remainBOD = item.remainBOD
                    creditPP = item.creditPP
                    creditCash = item.creditCash
                    creditIncass = item.creditIncass
                    creditPTS = item.creditPTS
                    // Only the notification whose id equals item.idNote is replaced, and every
                    // other notification of the entry stays unchanged.
                    notifications.indexOfFirst { it.id == item.idNote }.also {
                        notifications[it] = Notification(
                            item.idExtra,
                            item.documentId,
                            item.notificationtId,
                            item.phone?: "",
                            item.account,
                            item.periodFrom,
                            item.periodTo,
                            item.isAmPm()
                        )
                    }
                }
            }

            4 -> {
                val index = items.smsInfoList.indexOfFirst {
                    it.accountNumber == item.account && it.idExtra == item.idExtra
                }
                val removedInfo = items.smsInfoList[index]
                // When an entry has only one notification left, the whole entry is removed instead
                // of leaving it with an empty notification list.
                if (removedInfo.notifications.size == 1) {
                    val count = items.smsInfoList.filter {
                        it.accountNumber == item.account
                    }
                    // A count of 1 means this entry is the account's only one, so the account
                    // leaves selected only when its last entry goes.
                    if (count.size == 1)
                        selectedLock.withLock { selected.remove(item.account) }
                    items.smsInfoList.removeAt(index)
                }
                else {
                    // Picks the notification by phone, not by id. If none matches, first throws
                    // and the catch reports an error.
                    removedInfo.notifications.remove(removedInfo.notifications.first { it.phone == item.phone })
                }
            }
        }

        // Sorts by account number, then idExtra: (B,0),(A,2),(A,1) becomes (A,1),(A,2),(B,0). Any
        // other mode value skips straight to this step.
        items.smsInfoList.sortWith(
            compareBy(
                { it.accountNumber },
                { it.idExtra }
            )
        )
        _data.postValue(items)
        // The list is built while holding selectedLock, so it reads selected in a consistent
        // state.
        setData(selectedLock.withLock { getList(items) }, true)
    } catch (e: java.lang.Exception){
        changeState(Status.ERROR, true, e)
    }
}
