/*
 * Offers the user to issue or confirm a key through a two-button dialog, but only when key
 * notification storage reports a demand; otherwise it just runs the no-demand callback. Confirming
 * opens the pay control activity's subscribes screen before the confirm callback, and cancelling
 * cancels the dialog before the dismiss callback. Each offer type supplies the string resources
 * for the dialog's title, message and OK button.
 */
package ru.cyritec.paycontrol.util

import android.content.Context
import android.content.DialogInterface
import payment.core.User
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

object KeyIssuingUtils {

    fun showIssuingOffer(
        context: Context,
        offerType: OfferType,
        onNoDemand: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        // Checked before any dialog is built, so no offer appears without a pending demand.
        if (!isAnyDemandAvailable()) {
            onNoDemand?.invoke()
            return
        }

        MessageDialog.showBaseMessage(
            context = context,
            title = context.getString(offerType.title),
            message = context.getString(offerType.message),
            buttonOk = context.getString(offerType.okBtnText),
            buttonCancel = context.getString(R.string.cancel_short),
            listenerOk = { _: DialogInterface, _: Int ->
                onIssueOfferConfirmed(context, onConfirm)
            },
            listenerCancel = { di: DialogInterface, _: Int ->
                onIssueOfferDismissed(onDismiss, di)
            },
        )
    }

    fun isAnyDemandAvailable() = KeyNotificationStorage.isDemandAvailable()

    private fun onIssueOfferConfirmed(
        context: Context,
        onConfirm: (() -> Unit)?,
    ) {
        context.startActivity(PayControlActivity.getSubscribesIntent(context))
        onConfirm?.invoke()
    }

    private fun onIssueOfferDismissed(onDismiss: (() -> Unit)?, di: DialogInterface) {
        // The dialog is cancelled before onDismiss runs.
        di.cancel()
        onDismiss?.invoke()
    }

    /**
     * True when any given key's id equals the pcUserId of a stored demand; an empty key list gives
     * false.
     */
    fun isNotConfirmedKeys(userKeys: List<User>): Boolean {
        val allDemands = KeyNotificationStorage.getAllDemands()
        return userKeys.any { key -> allDemands.any { it.pcUserId == key.id } }
    }

    enum class OfferType(val title: Int, val message: Int, val okBtnText: Int) {
        Issue(
            R.string.issue_key_offer_key_not_found,
            R.string.issue_key_offer_message,
            R.string.btn_issue_key
        ),
        Confirm(
            R.string.issue_key_offer_key_not_confirmed,
            R.string.issue_key_offer_message_confirm,
            R.string.btn_confirm_key
        )
    }
}
