/*
 * Chooses the string resource for a payment form's main button from the edit modes and the user's
 * role in Prefs.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.payment_forms.R

object FormResUtil {

    fun getMainButtonTextResId(
        prefs: Prefs,
        paymentEditMode: Boolean,
        templateEditMode: Boolean
    ) = when {
        // Payment edit mode wins if both modes are true, and the role is read only when neither
        // mode is set.
        paymentEditMode -> R.string.button_save_payment
        templateEditMode -> R.string.button_save_template
        else -> when (prefs.getRole()) {
            RoleUser.NO_SIGN -> R.string.button_send_to_sign
            RoleUser.ACCEPTOR -> R.string.button_send_acceptor
            else -> R.string.button_send
        }
    }
}
