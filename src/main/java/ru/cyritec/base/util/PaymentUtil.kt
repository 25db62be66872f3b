/*
 * Classifies recipient account numbers by their leading digits and decides which payment fields to
 * show, the declarant length limit and the budget type code. Account checks trim their input
 * first, so surrounding spaces do not change the result.
 */
package ru.cyritec.base.util

object PaymentUtil {

    const val PAYER_INN_LENGTH_FOR_EDIT_MODE = 5
    const val PAYER_INN_VALUE_FOR_SHOW_FIELDS = "0"

    private const val IP_ACCOUNT_PREFIX = "40802"
    private const val TAX_ACCOUNT_PREFIX = "40101"
    private const val TAX_ACCOUNT_EXCEPTION = "40101810800000002901"

    fun buildPayerNameWithDeclarantText(payerName: String, declarant: String?): String {
        // A declarant "X" yields "Name(X)" with no space; a null declarant leaves the name as is.
        return payerName + (declarant?.let { "($it)" } ?: "")
    }

    fun isIP(account: String) = account.trim().startsWith(IP_ACCOUNT_PREFIX)

    fun isCustomsAccount(account: String) =
        account.trim() == TAX_ACCOUNT_EXCEPTION

    fun isKBKTextInput(recipientAccount: String) =
        recipientAccount.trim().startsWith(RECIPIENT_ACCOUNT_MASK_FOR_KBK_TEXT_INPUT)

    /**
     * Blank input counts as a tax account; otherwise the prefix must match, and the account must
     * not be the one exact number that isCustomsAccount accepts.
     */
    fun isTaxAccount(account: String) =
        if (account.trim().isEmpty()) true
        else !isCustomsAccount(account) &&
            account.trim().startsWith(TAX_ACCOUNT_PREFIX)

    fun isShowExpectDate(kvvo: String) = kvvo in KVVO_VALUES_FOR_EXPECT_DATE

    fun isShowDeclarantField(status101Value: String) : Boolean {
        return status101Value == STATUS_101_FOR_SHOW_DECLARANT_FIELD
    }


    private const val DECLARANT_MAX_LENGTH = 158
    private const val STATUS_101_FOR_SHOW_DECLARANT_FIELD = "18"
    private val KVVO_VALUES_FOR_EXPECT_DATE = setOf("11100", "21100", "23100", "23110")

    private const val BD_VALUE_TO_TAX_PAYMENT = 1
    private const val BD_VALUE_TO_CUSTOMS_FEE = 2
    //для проверки по маске часть р/сч получателя
    private const val RECIPIENT_ACCOUNT_MASK_FOR_KBK_TEXT_INPUT = "03241"

    /**
     * true gives 2, false gives 1.
     */
    fun getBdType(toCustomsFee: Boolean) =
        if (toCustomsFee) BD_VALUE_TO_CUSTOMS_FEE else BD_VALUE_TO_TAX_PAYMENT

    fun getDeclarantMaxLength() = DECLARANT_MAX_LENGTH

}
