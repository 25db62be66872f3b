/*
 * Groups a payment operation's document, payer, recipient, details, attachments, linked results
 * and validation errors, and moves them between Android components as a Parcelable. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. getBody, getSubject
 * and getChainSubject turn the data into localized text built from string resources, and
 * getChainSubject first looks up a linked document by id. toString yields Moshi JSON.
 */
package ru.cyritec.base_interfaces.operations

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base_interfaces.R
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.payment.PaymentResult

@Keep
data class OperationDocument(
    val document: Document?,
    val payer: Payer?,
    val recipient: Recipient?,
    val details: Details?,
    var attachments: List<Attachment>? = emptyList(),
    val linkedDocuments: List<PaymentResult>? = emptyList(),
    var validationErrors: List<ValidationError>? = emptyList(),
    val type: Type? = null,
    var code: Int = 0
) : Parcelable {

    // Each list is written as its size followed by the items
    constructor(parcel: Parcel) : this (
            parcel.readParcelable<Document?>(Document::class.java.classLoader),
            parcel.readParcelable<Payer?>(Payer::class.java.classLoader),
            parcel.readParcelable<Recipient?>(Recipient::class.java.classLoader),
            parcel.readParcelable<Details?>(Details::class.java.classLoader),
            arrayListOf<Attachment>().apply {
                // A list that was null when written has size 0, so it comes back as an empty list
                // rather than null.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // Null items read from the parcel are dropped, so the list can come back
                    // shorter than the stored size.
                    parcel.readParcelable<Attachment>(Attachment::class.java.classLoader)?.let { add(it) }
                }
            },
            arrayListOf<PaymentResult>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    parcel.readParcelable<PaymentResult>(PaymentResult::class.java.classLoader)?.let { add(it) }
                }
            },
            arrayListOf<ValidationError>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    parcel.readParcelable<ValidationError>(ValidationError::class.java.classLoader)?.let { add(it) }
                }
            },
            parcel.readParcelable<Type>(Type::class.java.classLoader)
    )

    /**
     * Appends the title, date and number, amount with currency symbol, status, priority, then
     * payer and recipient blocks and the comment. A missing part is skipped, but the line breaks
     * around it are still added, so the layout keeps its spacing.
     */
    fun getBody(context: Context): String {

        val body = StringBuilder(context.getString(R.string.print_form_body_title))

        document?.createDate?.let {body.append(context.getString(R.string.print_form_body_date, it))}
        document?.number?.let { body.append(" ").append(context.getString(R.string.print_form_body_number, it)) }
        body.append("\n")
        details?.amount?.let {
            body.append(context.getString(R.string.print_form_body_summ, it))
            // The currency symbol appears only after an amount; details is known to be non-null
            // inside this block.
            details.currency?.let { body.append(CurrencyUtil.getSymbol(it)) }
        }
        body.append("\n")
        document?.status?.let { body.append(context.getString(R.string.print_form_body_status, it.name)) }
        body.append("\n")
        details?.priority?.let { body.append(context.getString(R.string.print_form_body_line, it.toInt())) }
        body.append("\n\n\n")
        payer?.let { payer ->
            body.append(context.getString(R.string.print_form_payer_title))
            // Falls back to "---" when the payer has no company or the company has no name.
            body.append("${payer.company?.name ?: "---"}\n")
            body.append(context.getString(R.string.print_form_payer_account, payer.account))
        }
        body.append("\n\n")
        recipient?.let { receiver ->
            body.append(context.getString(R.string.print_form_receiver_title))
            // Prefers the individual's fullname, then the company name, then "---".
            body.append("${receiver.individual?.fullname ?: receiver.company?.name ?: "---"}\n")
            body.append(context.getString(R.string.print_form_payer_account, receiver.account))
            // INN and KPP come from the company record only; a recipient without a company gets
            // neither line.
            receiver.company?.let {
                body.append(context.getString(R.string.print_form_receiver_inn, it.inn))
                body.append(context.getString(R.string.print_form_receiver_kpp, it.kpp))
            }
            receiver.bank?.let {
                body.append(context.getString(R.string.print_form_receiver_bank, it.name))
                body.append(context.getString(R.string.print_form_receiver_bik, it.bik))
            }
        }
        details?.comment?.let { body.append(context.getString(R.string.print_form_what, it)) }

        return body.toString()
    }

    /**
     * Finds the first linked document whose id equals uuid. A null uuid or no match yields an
     * empty string, and isBody only switches which date resource is used.
     */
    fun getChainSubject(context: Context, uuid: Long?, isBody: Boolean = false): String {

        linkedDocuments?.firstOrNull { uuid != null && it.id == uuid }
            ?.run {
                // For IKVO the type name is placed inside a dedicated title resource; any other
                // type uses the plain name, or empty when it is null.
                val header = if (documentType == IKVO)
                    context.getString(R.string.chain_doc_ikvo_title, documentTypeName) else documentTypeName ?: ""

                val subject = StringBuilder(header)
                document?.number?.let { subject.append(" ").append(context.getString(R.string.chain_doc_number, it)) }
                document?.createDate?.let { subject
                    .append(" ")
                    .append(context.getString(if (isBody) R.string.chain_doc_data_with_file else R.string.chain_doc_data, it))
                }

                // This return leaves getChainSubject directly, so the empty-string branch runs
                // only when no linked document matched.
                return subject.toString()
            }
            ?: return ""
    }

    /**
     * Null number or date values are passed straight into the format arguments, and Java
     * formatting prints them as "null".
     */
    fun getSubject(context: Context) = context.getString(R.string.print_form_title, document?.number, document?.createDate)

    override fun toString(): String {

        return SerializationUtil.kotlinMoshi.adapter(OperationDocument::class.java).toJson(this)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        with(parcel) {
            writeParcelable(document, flags)
            writeParcelable(payer, flags)
            writeParcelable(recipient, flags)
            writeParcelable(details, flags)

            // A null list writes size 0 and no items, which the parcel constructor reads back as
            // an empty list.
            writeInt(attachments?.size ?: 0)
            attachments?.forEach { writeParcelable(it, flags) }

            writeInt(linkedDocuments?.size ?: 0)
            linkedDocuments?.forEach { writeParcelable(it, flags) }

            writeInt(validationErrors?.size ?: 0)
            validationErrors?.forEach { writeParcelable(it, flags) }

            writeParcelable(type, flags)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        // Compares every constructor property, including the mutable code, attachments and
        // validationErrors, so reassigning them changes equality.
        if (this === other) return true
        if (other !is OperationDocument) return false

        if (document != other.document) return false
        if (payer != other.payer) return false
        if (recipient != other.recipient) return false
        if (details != other.details) return false
        if (attachments != other.attachments) return false
        if (linkedDocuments != other.linkedDocuments) return false
        if (validationErrors != other.validationErrors) return false
        if (type != other.type) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {

        // Combines the same properties as equals with the 31 multiplier, counting null as 0, so
        // equal objects hash alike.
        var result = document?.hashCode() ?: 0
        result = 31 * result + (payer?.hashCode() ?: 0)
        result = 31 * result + (recipient?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (linkedDocuments?.hashCode() ?: 0)
        result = 31 * result + (validationErrors?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        return result
    }

    companion object {

        const val RC = 46
        /**
         * Compared against a linked document's documentType in getChainSubject.
         */
        const val IKVO = 168

        const val AANE = 171

        @JvmField
        val CREATOR: Parcelable.Creator<OperationDocument> = object : Parcelable.Creator<OperationDocument> {

            override fun createFromParcel(source: Parcel) = OperationDocument(source)

            override fun newArray(size: Int) = arrayOfNulls<OperationDocument>(size)
        }
    }
}
