/*
 * Turns one operation, together with its neighbours in a list, into an OperationItem row for
 * display. Calendar-day comparisons with the previous and next operations decide whether the row
 * starts a day group and whether its background closes or continues that group. Status codes
 * select the status icon and label. The transaction type sets the sign of the sum, the title and
 * the incoming flag, and the injected TimeTransformer formats the date.
 */
package ru.cyritec.sbp.data.operation

import android.content.Context
import android.text.SpannableString
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.OperationItem
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.Operation
import ru.cyritec.sbp.domain.entity.OperationType
import ru.cyritec.sbp.domain.entity.TransactionType
import java.util.Calendar

class OperationItemMapper(
    private val context: Context,
    private val transformer: TimeTransformer
) : Mapper<Triple<Operation?, Operation, Operation?>, OperationItem> {
    /**
     * Calendar.getInstance uses the device's default time zone, so day boundaries follow local
     * time.
     */
    private fun getCalendar(operation: Operation): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = operation.date
        return calendar
    }

    /**
     * A null cmp always counts as a different day. Otherwise the year, month and day of month are
     * compared, so 23:59 on one day and 00:01 on the next are different days.
     */
    private fun isSameDay(operation: Operation, cmp: Operation?): Boolean {
        val calendar = getCalendar(operation)
        return if (cmp == null) {
            false
        } else {
            val cmpCalendar = getCalendar(cmp)
            calendar[Calendar.YEAR] == cmpCalendar[Calendar.YEAR]
                    && calendar[Calendar.MONTH] == cmpCalendar[Calendar.MONTH]
                    && calendar[Calendar.DAY_OF_MONTH] == cmpCalendar[Calendar.DAY_OF_MONTH]
        }
    }

    private fun transformDate(value: Operation): String {
        return transformer.millisToTimeString(value.date)
    }

    /**
     * Codes 9 and 15 show the ok icon and 10 the denied icon. Any other non-null code shows the
     * waiting icon, and a null status uses bg_cursor_trans.
     */
    private fun transformImgStatus(value: Operation): Int {
        return when (value.status) {
            9L, 15L -> {
                R.drawable.ic_item_operation_ok
            }
            10L -> {
                R.drawable.ic_item_operation_denied
            }
            null -> {
                R.drawable.bg_cursor_trans
            }
            else -> {
                R.drawable.ic_item_operation_wait
            }
        }
    }

    /**
     * Only a PAYMENT transaction is incoming. A RETURN or a missing transaction is not.
     */
    private fun transformIncoming(value: Operation): Boolean {
        return when (value.transaction?.type) {
            TransactionType.RETURN, null -> false
            TransactionType.PAYMENT -> true
        }
    }

    /**
     * Non-null codes that are not listed fall back to the _0 label, and a null status gets the
     * _empty label.
     */
    private fun transformStatus(value: Operation): String {
        return context.getString(
            when (value.status) {
                3L -> R.string.account_operation_status_other_3
                5L -> R.string.account_operation_status_other_5
                6L -> R.string.account_operation_status_other_6
                8L -> R.string.account_operation_status_other_8
                9L -> R.string.account_operation_status_other_9
                15L -> R.string.account_operation_status_other_15
                10L -> R.string.account_operation_status_other_10
                null -> R.string.account_operation_status_other_empty
                else -> R.string.account_operation_status_other_0
            }
        )
    }

    /**
     * A PAYMENT keeps the amount positive, while a RETURN or a missing transaction negates it. For
     * example, an amount of 150 on a return becomes -150, always shown with the rouble symbol.
     */
    private fun transformSum(value: Operation): SpannableString {
        val sum = when (value.transaction?.type) {
            TransactionType.RETURN -> -1
            TransactionType.PAYMENT -> 1
            null -> -1
        }
        return CurrencyUtil.getOperationSpannableSumAndCurrency(
            CurrencyUtil.getSymbol(CurrencyUtil.RUB),
            sum * value.amount
        )
    }

    /**
     * The transaction type takes priority when present. Without it, OperationType.TRANSACTION
     * gives the payment title and any other type gives the return title.
     */
    private fun transformTitle(value: Operation): String {
        val transactionType = value.transaction?.type
        if (transactionType != null) {
            return context.getString(
                when (transactionType) {
                    TransactionType.PAYMENT -> R.string.sbp_qr_operation_payment
                    TransactionType.RETURN -> R.string.sbp_qr_operation_return
                }
            )
        }
        return context.getString(
            when (value.type) {
                OperationType.TRANSACTION -> R.string.sbp_qr_operation_payment
                else -> R.string.sbp_qr_operation_return
            }
        )
    }

    /**
     * The triple is read as previous, current and next. Only the current operation is non-null,
     * because the neighbours are missing at the ends of the list.
     */
    override fun transform(value: Triple<Operation?, Operation, Operation?>): OperationItem {
        val operation = value.second
        val prevOperation = value.first
        val nextOperation = value.third
        // True when there is no previous operation or it falls on another day. The row's group
        // position depends on this flag.
        val prevCheck = !isSameDay(operation, prevOperation)
        // True only when a next operation exists on the same calendar day.
        val isNext = nextOperation != null && isSameDay(operation, nextOperation)
        // The row id is derived from the operation's hashCode, not from a stored identifier.
        val id = operation.hashCode().toLong()
        val title = transformTitle(operation)
        val titleExt = null
        val description = operation.transactionId
        val desctiptionExt = transformStatus(operation)
        val date = transformDate(operation)
        val dateSort = operation.date
        val sum = transformSum(operation)
        val image = R.drawable.ic_payment_type_sbp
        val imageStatus = transformImgStatus(operation)
        val incoming = transformIncoming(operation)
        val outIncoming = false
        val ff = false
        // A row that ends its day group gets bg_operation_item_bottom, and a row followed by the
        // same day gets bg_operation_item. For example, with previous on Monday and current and
        // next on Tuesday, prevCheck and isNext are both true, which gives bg_operation_item.
        val background = when {
            // единственное значение в списке
            prevCheck && prevOperation == null && nextOperation == null -> {
                R.drawable.bg_operation_item_bottom
            }
            // первое значение в списке, следующая операция другого дня
            prevCheck && prevOperation == null && !isNext -> {
                R.drawable.bg_operation_item_bottom
            }
            // первое значение в списке, после него есть ещё операция этого дня
            prevCheck && prevOperation == null && isNext -> {
                R.drawable.bg_operation_item
            }
            // первое значение дня после другого дня, после него есть ещё операция этого дня
            prevCheck && prevOperation != null && isNext -> {
                R.drawable.bg_operation_item
            }
            // единственное значение дня
            prevCheck && prevOperation != null && !isNext -> {
                R.drawable.bg_operation_item_bottom
            }
            // последнее значение дня
            !prevCheck && prevOperation != null && !isNext -> {
                R.drawable.bg_operation_item_bottom
            }
            // середина дня
            !prevCheck && prevOperation != null && isNext -> {
                R.drawable.bg_operation_item
            }
            else -> R.drawable.bg_operation_item
        }
        return OperationItem(
            id, description, desctiptionExt, title, titleExt, sum,
            image, imageStatus, date, dateSort, prevCheck, null, outIncoming,
            ff, incoming, ff, ff, background, null
        )
    }
}
