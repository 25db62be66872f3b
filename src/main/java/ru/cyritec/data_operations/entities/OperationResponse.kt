/*
 * Holds one operation record with its amounts, dates, flags, parties and linked documents, plus a
 * helper that turns one of its date strings into epoch milliseconds.
 */
package ru.cyritec.data_operations.entities

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.operations.Attachment
import ru.cyritec.base_interfaces.operations.Details
import ru.cyritec.base_interfaces.operations.Document
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.base_interfaces.payment.PaymentResult

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so
 * reflection-based code can still find them.
 */
@Keep
data class OperationResponse(
	val id: Long,
	val clientCode: Long,
	val type: ItemResponse?,
	val status: ItemResponse?,
	val sum: Double = 0.0,
	val operationCurrencySum: Double? = null,
	val valueDate: String? = null,
	val createDate: String? = null,
	val operationDate: String? = null,
	val transactionDate: String? = null,
	val contractor: String?,
	val currencyCode: String?,
	val purpose: String?,
	val sourceType: Int,
	val documentType: Int,
	val documentTypeName: String?,
	val documentVersion: Int,
	val isAttachment: Boolean = false,
	val isIncoming: Boolean = false,
	val isForSignature: Boolean = false,
	val isConnected: Boolean = false,
	val isForSending: Boolean = false,
	val isMcbPayment: Boolean = false,
	val document: Document?,
	val payer: Payer?,
	val recipient: Recipient?,
	val details: Details?,
	val attachments: List<Attachment>? = emptyList(),
	val linkedDocuments: List<PaymentResult>? = emptyList(),
	val view: Any? = null,
	val operationName: String? = null,
	val swipeButtonList: List<String>? = null
)
{
	//Переводим строку даты в миллисекунды
	fun getDateCorrect(value: String?): Long
	{
		if (value == null) {
			// A missing date becomes 0, the epoch, so callers cannot tell it apart from a real
			// epoch time.
			return 0
		}

		val calendar = Calendar.getInstance()
		val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", DateUtil.locale)
		// The string is read in the JVM default time zone; text after the seconds, such as a
		// fraction or zone, is ignored, while an unparsable start throws ParseException.
		calendar.time = format.parse(value)

		return calendar.timeInMillis
	}
}
