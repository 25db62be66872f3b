package ru.cyritec.base_interfaces.accounts

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.AccountCardIndexInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.AccountHoldListEtpInfo
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountRestrictionInfo

/**
 * Реализация объекта используемого в списке
 *
 * @param currency Код валюты "RUB"
 * @param number Номер счета
 * @param name Отображаемое название счета "Текущий счет"
 * @param tin ИНН организации владельца счета
 * @param rvc РВК организации владельца счета
 * @param balance Остаток на счете
 * @param constraints Наличие ограничений
 * @param rate Процентная ставка
 * @param rateEndDate Дата окончания в милисекундах
 * @param type Тип счета
 * @param isClosed Счет закрыт
 * @param isCard Счет является картой
 * @param isCustoms Таможенный счет
 * @param blocked Счет заблокирован
 * @param enabledOperations Операции по счету
 * @param accountCardIndexInfo Сведения картотеки по счету
 * @param accountRestrictionInfo Сведения об ограничениях по счету
 * @param accountHoldListEtpInfo Сведения о блокировках ЭТП по счету
 */

@Keep
data class AccountsListResponse(
    val currency: String,
    val number: String,
    val name: String,
    val aliase: String? = null,
    val tin: String,
    val rvc: String,
    val balance: Double,
    val constraints: Boolean,
    val rate: Float,
    val rateEndDate: Long,
    val cardsAmount: Int,
    val type: Int,
    val isClosed: Boolean = false,
    val isCard: Boolean = false,
    val isCorporateCard: Boolean = false,
    val isCustoms: Boolean = false,
    val blocked: Boolean = false,
    val enabledOperations: List<Int>? = emptyList(),
    val accountCardIndexInfo: AccountCardIndexInfo? = null,
    val accountRestrictionInfo: AccountRestrictionInfo? = null,
    val accountHoldListEtpInfo: AccountHoldListEtpInfo? = null
): Parcelable {

    /**
     * Parcel is read by position, so every write here must keep the same order and type as the
     * reads in Creator.createFromParcel. A new field must go in at the same place in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currency)
        out.writeString(number)
        out.writeString(name)
        out.writeString(aliase)
        out.writeString(tin)
        out.writeString(rvc)
        out.writeDouble(balance)
        // Booleans are stored as ints, 1 or 0. The reader treats any nonzero value as true.
        out.writeInt(if (constraints) 1 else 0)
        out.writeFloat(rate)
        out.writeLong(rateEndDate)
        out.writeInt(cardsAmount)
        out.writeInt(type)
        out.writeInt(if (isClosed) 1 else 0)
        out.writeInt(if (isCard) 1 else 0)
        out.writeInt(if (isCorporateCard) 1 else 0)
        out.writeInt(if (isCustoms) 1 else 0)
        out.writeInt(if (blocked) 1 else 0)
        // Признак наличия списка, затем его размер и элементы
        if (enabledOperations == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(enabledOperations.size)
            enabledOperations.forEach {
                out.writeInt(it)
            }
        }
        // Each nested object starts with a presence flag: 1 followed by its own fields, or only 0
        // when it is null.
        if (accountCardIndexInfo != null) {
            out.writeInt(1)
            accountCardIndexInfo.writeToParcel(out, flags)
        } else out.writeInt(0)

        if (accountRestrictionInfo != null) {
            out.writeInt(1)
            accountRestrictionInfo.writeToParcel(out, flags)
        } else out.writeInt(0)

        if (accountHoldListEtpInfo != null) {
            out.writeInt(1)
            accountHoldListEtpInfo.writeToParcel(out, flags)
        } else out.writeInt(0)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AccountsListResponse> {
        /**
         * Reads follow writeToParcel field by field. The non-null strings use !! because they were
         * written from non-null properties, while aliase may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = AccountsListResponse(
            currency = parcel.readString()!!,
            number = parcel.readString()!!,
            name = parcel.readString()!!,
            aliase = parcel.readString(),
            tin = parcel.readString()!!,
            rvc = parcel.readString()!!,
            balance = parcel.readDouble(),
            constraints = parcel.readInt() != 0,
            rate = parcel.readFloat(),
            rateEndDate = parcel.readLong(),
            cardsAmount = parcel.readInt(),
            type = parcel.readInt(),
            isClosed = parcel.readInt() != 0,
            isCard = parcel.readInt() != 0,
            isCorporateCard = parcel.readInt() != 0,
            isCustoms = parcel.readInt() != 0,
            blocked = parcel.readInt() != 0,
            enabledOperations = parcel.run {
                // Flag 0 restores null, and flag 1 with size 0 restores an empty list, so null and
                // empty stay distinct after the round trip.
                if (readInt() == 0)
                    null
                else {
                    val size = readInt()
                    val list = ArrayList<Int>(size)
                    repeat(size) {
                        list.add(readInt())
                    }
                    list
                }
            },
            accountCardIndexInfo = if (parcel.readInt() == 0) null
            else AccountCardIndexInfo.CREATOR.createFromParcel(parcel),
            accountRestrictionInfo = if (parcel.readInt() == 0) null
            else AccountRestrictionInfo.CREATOR.createFromParcel(parcel),
            accountHoldListEtpInfo = if (parcel.readInt() != 0) AccountHoldListEtpInfo.CREATOR.createFromParcel(
                parcel
            ) else null
        )

        override fun newArray(size: Int): Array<AccountsListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountsListResponse> = Creator()
    }
}
