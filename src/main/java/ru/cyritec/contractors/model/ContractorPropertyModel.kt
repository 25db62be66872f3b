/*
 * Represents the entries shown for a contractor as one sealed hierarchy: bank accounts, contacts,
 * and add-option rows. Each entry carries a sortOrder. Accounts and contacts have secondary
 * constructors that copy fields from the API models. Every subtype is Parcelable.
 */
package ru.cyritec.contractors.model

import androidx.annotation.Keep
import androidx.annotation.StringRes
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.cyritec.contractors.data.api.model.ContractorContacts

@Keep
sealed class ContractorPropertyModel(val sortOrder: Int) {

    @Parcelize
    data class ContractorAccount(
            val number: String,
            val bankName: String,
            val bic: String,
            val currencyCode: String,
            val corrAccount: String?
    ) : ContractorPropertyModel(ORDER_ACCOUNT), Parcelable {
        /**
         * A null API account number becomes an empty string, so number stays non-null; the other
         * fields are copied as they are.
         */
        constructor(contractorAccount: ru.cyritec.contractors.data.api.model.ContractorAccount) : this (
                number = contractorAccount.number ?: "",
                bankName = contractorAccount.bankName,
                bic = contractorAccount.bic,
                currencyCode = contractorAccount.currencyCode,
                corrAccount = contractorAccount.corrAccount
        )
    }

    @Parcelize
    data class ContractorContact(
            val name: String?,
            val jobTitle: String?,
            val phone: String?,
            val email: String?
    ) : ContractorPropertyModel(ORDER_CONTACT), Parcelable {
        constructor(contractorContact: ContractorContacts) : this (
                name = contractorContact.name,
                jobTitle = contractorContact.jobTitle,
                phone = contractorContact.phone,
                email = contractorContact.email)
    }

    /**
     * Unlike accounts and contacts, sortOrder comes from the caller's order rather than a fixed
     * constant, so an option built with order 1 shares the contacts' sortOrder.
     */
    @Parcelize
    data class ContractorAddOption(
            val order: Int,
            @StringRes
            val stringResId: Int
    ) : ContractorPropertyModel(order), Parcelable

    /**
     * Fixed sortOrder values for accounts (0) and contacts (1).
     */
    companion object {
        const val ORDER_ACCOUNT = 0
        const val ORDER_CONTACT = 1
    }
}
