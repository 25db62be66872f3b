/*
 * Shows a confirmation dialog for deleting a template, and runs the caller's callback only when
 * the positive button is tapped.
 */
package ru.cyritec.payment_forms.presentation.dialog

import android.content.Context
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.payment_forms.R

object DeleteTemplateDialog {

    fun show(
        context: Context,
        positiveListener: () -> Unit
    ) {
        // The callback runs before the dialog is cancelled, and the negative button is given no
        // listener here.
        MessageDialog.showBaseMessage(
            context = context,
            title = R.string.template_delete_dialog_title,
            message = R.string.template_delete_dialog_text,
            buttonOk = R.string.template_delete_dialog_positive_button,
            listenerOk = { dialog, _ ->
                positiveListener()
                dialog.cancel()
            },
            buttonCancel = R.string.template_delete_dialog_negative_button
        )
    }
}
