/*
 * Lists the outcomes a payment screen can report: template actions, closing after saving or
 * signing, and payment init or send results.
 */
package ru.cyritec.payment_forms.presentation.model

enum class ScreenResult {
    TEMPLATE_DELETE,
    TEMPLATE_RENAME,
    TEMPLATE_EDIT,
    TEMPLATE_SAVE,
    CLOSE_BY_SAVE_PAYMENT,
    CLOSE_BY_SAVE_EDIT_PAYMENT,
    CLOSE_BY_SIGN_WITHOUT_KEY,
    PAYMENT_INIT_COMPLETE,
    PAYMENT_INIT_ERROR,
    PAYMENT_SEND_SUCCESS
}
