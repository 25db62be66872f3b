/*
 * Sorts a scanned QR string into a QRType and pulls values out of it. A string with the payment
 * prefix wins first; otherwise the integer from PCSDK.c picks the type, and any other value falls
 * back to reading the string as JSON with a single key field.
 */
package ru.cyritec.paycontrol_extensions.domain

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import ru.cyritec.paycontrol_extensions.data.QRType
import tech.brisavik.sdk.v5.PCSDK

@Suppress("unused")
object QRAnalyzer {

    private const val QR_PAY = "ST0001"
    private const val USER_ID_KEY = "user_id"
    private const val KEY_VALUE_DIVIDER = ":"
    private const val VALUE_DIVIDER = "\""

    @Keep
    data class MKBBQr(val key: String)

    fun analyze(qrCode: String): QRType {
        // QR type code reported by the PayControl SDK
        val type = PCSDK.c(qrCode)
        return when {
            qrCode.startsWith(QR_PAY) -> QRType.QrPay
            type == 1 -> QRType.None
            type == 2 -> QRType.PCTransaction
            type == 3 -> QRType.PCRestoreRequisites
            type == 4 -> QRType.PCLogin
            else -> analyzeNoneType(qrCode)
        }
    }

    private fun analyzeNoneType(qrCode: String): QRType {
        return when {
            mkbbQRToPC(qrCode) != null -> QRType.PCUser_MKBB
            else -> QRType.None
        }
    }

    /**
     * Gives the key field only when the JSON parses and PCSDK.c on that field gives 1; bad JSON or
     * any other value yields null.
     */
    fun mkbbQRToPC(qrCode: String): String? {
        return try {
            val key = GsonBuilder().create().fromJson(qrCode, MKBBQr::class.java)
            if (key == null) null else {
                when (PCSDK.c(key.key)) {
                    1 -> key.key
                    else -> null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Example: for {"user_id":"abc"} the value starts after the quote that follows the colon, at
     * index 12, and ends before the next quote at 15, giving abc.
     */
    fun getKeyIdFromQr(qrCode: String): String {
        val keyPosition = qrCode.getKeyValueStartPosition(USER_ID_KEY)
        return qrCode.substring(
            startIndex = keyPosition,
            endIndex = qrCode.indexOf(VALUE_DIVIDER, startIndex = keyPosition)
        )
    }

    private fun String.getKeyValueStartPosition(key: String): Int =
        indexOf(VALUE_DIVIDER, indexOf(KEY_VALUE_DIVIDER, indexOf(key))) + 1
}
