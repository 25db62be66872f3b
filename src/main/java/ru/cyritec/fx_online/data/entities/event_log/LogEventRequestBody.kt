package ru.cyritec.fx_online.data.entities.event_log

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.math.BigDecimal

import ru.cyritec.base_interfaces.fx_online.FxAccountListItem

/**
 * Event log entry. Only eventType and eventTarget are required, and the other fields stay null
 * unless a companion factory sets them for that event. Amounts and balances are kept as
 * BigDecimal.toPlainString text, so 1E+3 becomes "1000" with no exponent.
 */
@Keep
data class LogEventRequestBody(
    val activityTime: Long? = null,
    val eventType: Int,
    val eventTarget: Int,
    val eventValue: String? = null,
    val accountNumber: String? = null,
    val currency: String? = null,
    val balance: String? = null,
    val exchangeRate: Double? = null,
    val transactionSide: Int? = null,
    val orderId: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each nullable primitive (activityTime, exchangeRate, transactionSide) is written as an int
     * flag, 0 for null and 1 for present, and the value follows only when present. String fields
     * need no flag because writeString records null itself. createFromParcel reads exactly this
     * sequence, so adding, removing or reordering a field here must be matched there, or every
     * later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Записываем время действия пользователя.
        if (activityTime == null) {
            // Записываем признак отсутствия времени действия пользователя.
            out.writeInt(0)
        } else {
            // Записываем время действия пользователя.
            out.writeInt(1)
            out.writeLong(activityTime)
        }

        // Записываем тип события.
        out.writeInt(eventType)
        // Записываем тип цели события.
        out.writeInt(eventTarget)
        // Записываем значение события.
        out.writeString(eventValue)
        // Записываем номер счёта.
        out.writeString(accountNumber)
        // Записываем валюту.
        out.writeString(currency)
        // Записываем баланс.
        out.writeString(balance)

        // Записываем курс валютной пары.
        if (exchangeRate == null) {
            // Записываем признак отсутствия курса валютной пары.
            out.writeInt(0)
        } else {
            // Записываем курс валютной пары.
            out.writeInt(1)
            // changeAmount sets exchangeRate to 0.0 rather than null, so for those events the flag
            // is 1 and 0.0 is written.
            out.writeDouble(exchangeRate)
        }

        // Записываем сторону транзакции.
        if (transactionSide == null) {
            // Записываем признак отсутствия стороны транзакции.
            out.writeInt(0)
        } else {
            // Записываем сторону транзакции.
            out.writeInt(1)
            // The factories pass TRX_SIDE_BUY (1) or TRX_SIDE_SELL (2) here. deal and swapAccounts
            // pass the caller's side through unchanged and do not check it.
            out.writeInt(transactionSide)
        }

        // Записываем ID заявки.
        out.writeString(orderId)
    }

    /**
     * The companion is the Parcelable CREATOR and also holds the event codes and factory
     * functions. Event and target codes are private, so callers build entries through the
     * factories, and only the side codes are public. changeAmount maps the source-amount field to
     * SELL and the destination field to BUY. For example, isFrom = true with amount 250.00 gives
     * target 7, side 2 and value "250.00". goToAccountSelector is logged as a section entry (type
     * 1), not a click. deal and swapAccounts join the account ids as "from|to". In deal a missing
     * account appears as the text null, and a missing source account or balance gives balance
     * "0.0". swapAccounts uses an empty string instead, giving for example "|123".
     */
    companion object CREATOR : Parcelable.Creator<LogEventRequestBody> {

        /** Тип события - Ввод в поле. */
        private const val EVENT_ENTER_FIELD = 3
        /** Тип события - Нажатие на кнопку. */
        private const val EVENT_TYPE_CLICK = 2
        /** Тип события - Переход на экран. */
        private const val EVENT_TYPE_ENTER_SECTION = 1

        /** Цель события - неизвестна. */
        private const val EVENT_TARGET_UNKNOWN = 0
        /** Цель события - кнопка открытия списка счетов-источников. */
        private const val EVENT_TARGET_OPEN_ACCOUNT_FROM = 1
        /** Цель события - кнопка выбора счёта-источника. */
        private const val EVENT_TARGET_SELECT_ACCOUNT_FROM = 2
        /** Цель события - кнопка открытия списка счетов-назначений. */
        private const val EVENT_TARGET_OPEN_ACCOUNT_TO = 3
        /** Цель события - кнопка выбора счёта-назначения. */
        private const val EVENT_TARGET_SELECT_ACCOUNT_TO = 4
        /** Цель события - кнопка смены счёта-источника и счёта-назначения. */
        private const val EVENT_TARGET_SWAP_ACCOUNTS = 5
        /** Цель события - поле ввода суммы счёта-назначения. */
        private const val EVENT_TARGET_ACCOUNT_TO_AMOUNT = 6
        /** Цель события - поле ввода суммы счёта-источника. */
        private const val EVENT_TARGET_ACCOUNT_FROM_AMOUNT = 7
        /** Цель события - кнопка подтверждения ознакомления с уведомлением. */
        private const val EVENT_TARGET_NOTIFICATION_ACCEPT = 8
        /** Цель события - кнопка отправки заявки на сделку. */
        private const val EVENT_TARGET_DEAL = 9

        /** Сторона транзакции - покупка. */
        const val TRX_SIDE_BUY = 1
        /** Сторона транзакции - продажа. */
        const val TRX_SIDE_SELL = 2

        /**
         * Создаёт запрос на записываение в журнал событий нажатие на кнопку подтверждения ознакомления
         * с уведомлением.
         */
        fun acceptNotification(): LogEventRequestBody {

            // Возвращаем запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_CLICK,
                eventTarget = EVENT_TARGET_NOTIFICATION_ACCEPT
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий изменения суммы.
         *
         * @param isFrom Признак изменения суммы счёта-источника. `false`, если изменяется сумма
         * счёта-назначения.
         *
         * @param amount Текущая введённая сумма.
         */
        fun changeAmount(isFrom: Boolean, amount: BigDecimal): LogEventRequestBody {

            // Определяем цель события.
            val eventTarget = if (isFrom) {
                // Записываем изменение суммы счёта-источника.
                EVENT_TARGET_ACCOUNT_FROM_AMOUNT
            } else {
                // Записываем изменение суммы счёта-назначения.
                EVENT_TARGET_ACCOUNT_TO_AMOUNT
            }

            // Создаём запрос.
            return LogEventRequestBody(
                eventType = EVENT_ENTER_FIELD,
                eventTarget = eventTarget,
                eventValue = amount.toPlainString(),
                exchangeRate = 0.0,
                transactionSide = if (isFrom) {
                    // Записываем сторону транзакции - продажа.
                    TRX_SIDE_SELL
                } else {
                    // Записываем сторону транзакции - покупка.
                    TRX_SIDE_BUY
                }
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий нажатие на кнопку отправки заявки на сделку.
         *
         * @param accountFrom Выбранный счёт-источник.
         *
         * @param accountTo Выбранный счёт-назначение.
         *
         * @param amount Отправленная сумма.
         *
         * @param rate Курс валютной пары.
         *
         * @param side Тип транзакции.
         *
         * @param orderId ID заявки.
         *
         * @param currency Выбранная валюта.
         */
        fun deal(
            accountFrom: FxAccountListItem?,
            accountTo: FxAccountListItem?,
            amount: BigDecimal,
            rate: Double,
            side: Int,
            orderId: String,
            currency: String
        ): LogEventRequestBody {

            // Получаем строковое представление отправленной суммы.
            val eventValue = amount.toPlainString()

            // Получаем список идентификаторов счетов.
            val accountNumber =  "${accountFrom?.id}|${accountTo?.id}"

            // Получаем баланс счёта-источника.
            val balance = accountFrom?.balance?.toPlainString() ?: "0.0"

            // Создаём запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_CLICK,
                eventTarget = EVENT_TARGET_DEAL,
                eventValue = eventValue,
                accountNumber = accountNumber,
                balance = balance,
                currency = currency,
                exchangeRate = rate,
                transactionSide = side,
                orderId = orderId
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий вход на экран работы с валютой.
         */
        fun enterFxOnline(): LogEventRequestBody {

            // Возвращаем запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_ENTER_SECTION,
                eventTarget = EVENT_TARGET_UNKNOWN
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий переход к списку счетов.
         *
         * @param isFrom Признак открытия списка счетов-источников. `false`, если открывается список
         * счетов-назначений.
         */
        fun goToAccountSelector(isFrom: Boolean): LogEventRequestBody {

            // Определяем цель события.
            val eventTarget = if (isFrom) {
                // Записываем открытие списка счетов-источников.
                EVENT_TARGET_OPEN_ACCOUNT_FROM
            } else {
                // Записываем открытие списка счетов-назначений.
                EVENT_TARGET_OPEN_ACCOUNT_TO
            }

            // Создаём запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_ENTER_SECTION,
                eventTarget = eventTarget
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий выбор счёта.
         *
         * @param isFrom Признак выбора счёта-источника. `false`, если выбирается счёт-назначение.
         *
         * @param account Выбранный счёт.
         */
        fun selectAccount(isFrom: Boolean, account: FxAccountListItem): LogEventRequestBody {

            // Определяем цель события.
            val eventTarget = if (isFrom) {
                // Записываем нажатие на кнопку выбора счёта-источника.
                EVENT_TARGET_SELECT_ACCOUNT_FROM
            } else {
                // Записываем нажатие на кнопку выбора счёта-назначения.
                EVENT_TARGET_SELECT_ACCOUNT_TO
            }

            // Создаём запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_CLICK,
                eventTarget = eventTarget,
                currency = account.currency,
                accountNumber = account.id,
                balance = account.balance.toPlainString()
            )
        }

        /**
         * Создаёт запрос на записываение в журнал событий смену счётов.
         *
         * @param accountFrom Выбранный счёт-источник.
         *
         * @param accountTo Выбранный счёт-назначение.
         *
         * @param side Текущий тип транзакции.
         */
        fun swapAccounts(
            accountFrom: FxAccountListItem?, accountTo: FxAccountListItem?, side: Int
        ): LogEventRequestBody {

            // Получаем список идентификаторов счетов.
            val accountNumber =  "${accountFrom?.id ?: ""}|${accountTo?.id ?: ""}"

            // Создаём запрос.
            return LogEventRequestBody(
                eventType = EVENT_TYPE_CLICK,
                eventTarget = EVENT_TARGET_SWAP_ACCOUNTS,
                transactionSide = side,
                accountNumber = accountNumber
            )
        }

        /**
         * Fields are read in the order writeToParcel wrote them. Kotlin evaluates named arguments
         * in the order they appear here, which keeps each flag read just before its value.
         */
        override fun createFromParcel(parcel: Parcel) = LogEventRequestBody(

            // Проверяем, записано ли время действия пользователя.
            activityTime = if (parcel.readInt() == 0) {
                // Экземпляр создан без времени действия пользователя.
                null
            } else {
                // Читаем время действия пользователя.
                parcel.readLong()
            },

            // Читаем тип события.
            eventType = parcel.readInt(),
            // Читаем тип цели события.
            eventTarget = parcel.readInt(),
            // Читаем значение события.
            eventValue = parcel.readString(),
            // Читаем номер счёта.
            accountNumber = parcel.readString(),
            // Читаем валюту.
            currency = parcel.readString(),
            // Читаем баланс.
            balance = parcel.readString(),

            // Проверяем, записан ли exchangeRate.
            exchangeRate = if (parcel.readInt() == 0) {
                // Экземпляр создан без exchangeRate.
                null
            } else {
                // Читаем exchangeRate.
                parcel.readDouble()
            },

            // Проверяем, записаны ли сторона транзакции.
            transactionSide = if (parcel.readInt() == 0) {
                // Экземпляр создан без стороны транзакции.
                null
            } else {
                // Читаем сторону транзакции.
                parcel.readInt()
            },

            // Читаем ID заявки.
            orderId = parcel.readString()
        )

        /**
         * Used by the Parcelable framework, and every element starts as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<LogEventRequestBody>(size)

    }

}
