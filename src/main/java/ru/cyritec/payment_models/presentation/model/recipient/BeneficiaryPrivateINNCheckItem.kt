/*
 * Beneficiary-private variant of the INN check item: it reuses RecipientINNCheckItem unchanged and
 * only passes its own ID as the item id.
 */
package ru.cyritec.payment_models.presentation.model.recipient

open class BeneficiaryPrivateINNCheckItem(
    status: String,
    show: Boolean = false,
    errorMessage: String
) : RecipientINNCheckItem(status = status, show = show, errorMessage = errorMessage, id = ID) {

    companion object {
        const val ID = "beneficiaryPrivate.check"
        @Suppress("SpellCheckingInspection")
        const val ID_LOADED = "beneficiaryPrivate.check.load"
    }
}
