package ru.cyritec.data_card.cards.entities

import androidx.annotation.Keep
import ru.cyritec.base.util.DateUtil
import java.text.SimpleDateFormat

/**
 * Сущность, содержащая параметры для запроса списка карт.
 *
 * @param dateFrom Дата начала периода (мс)
 * @param dateTo Дата окончания периода (мс)
 * @param ownerName Наименование владельца
 * @param accountNumber Счет
 * @param currency Валюта
 * @param statuses Статусы
 */

@Keep
data class CardsRequest(
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val ownerName: List<String>? = null,
    val accountNumber: List<String>? = null,
    val currency: List<String>? = null,
    val statuses: List<String>? = null
) {
    /**
     * Дата в формате yyyy-MM-dd
     */
    private fun getBaseDate(value: Long): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe. It uses the
        // default time zone, so 0 ms becomes 1970-01-01 only at UTC or east of it.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", DateUtil.locale)
        return dateFormat.format(value)
    }

    /**
     * Stays null when dateFrom is unset, and the to getter does the same.
     */
    val from: String?
        get() = if (dateFrom != null) getBaseDate(dateFrom) else null

    val to: String?
        get() = if (dateTo != null) getBaseDate(dateTo) else null

}
