/*
 * Shows error and maintenance alerts as AlertDialogs in one style, with buttons tinted in the
 * brand red on a white background. Every showErrorDialog overload resolves the default error title
 * from resources and passes it to the full variant. The full variant builds the dialog, reports it
 * to analytics, and wires the OK, cancel and close callbacks. A null context makes every method do
 * nothing.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.uikit.R

object ErrorDialog {
    fun showErrorDialog(
        context: Context?,
        message: String,
        listener: DialogInterface.OnClickListener? = null,
    ) {
        // getString is only reached for a non-null context, so a null context skips the dialog and
        // never calls the listener.
        context?.getString(R.string.dialog_error_title_base)?.let {
            showErrorDialog(
                context,
                it,
                message,
                listenerOk = listener,
            )
        }
    }

    fun showErrorDialog(
        context: Context?,
        message: String,
        listener: DialogInterface.OnClickListener? = null,
        listenerClose: (() -> Unit)? = null,
    ) {
        context?.getString(R.string.dialog_error_title_base)?.let {
            showErrorDialog(
                context,
                it,
                message,
                listenerOk = listener,
                listenerClose = listenerClose,
            )
        }
    }

    /**
     * The message is a string resource id here and is resolved before the full variant is called.
     */
    fun showErrorDialog(
        context: Context?,
        @StringRes message: Int,
        listener: DialogInterface.OnClickListener? = null,
        listenerClose: (() -> Unit)? = null,
    ) {
        context?.getString(R.string.dialog_error_title_base)?.let {
            showErrorDialog(
                context,
                it,
                context.getString(message),
                listenerOk = listener,
                listenerClose = listenerClose,
            )
        }
    }

    fun showMaintenanceError(
        context: Context?,
        description: String?,
        listenerClose: () -> Unit,
    ) {
        context ?: return
        val builder = AlertDialog.Builder(context, R.style.DatePickerDialog)
            .apply {
                setTitle(context.getString(R.string.dialog_error_maintenance))
                setMessage(description ?: context.getString(R.string.dialog_error_maintenance_default_desc))
                // No listener is set on OK, so pressing it only closes the dialog, and closing it
                // runs listenerClose.
                setPositiveButton(android.R.string.ok, null)
                // Back press and outside taps cannot close this dialog, so the only way out is OK,
                // which leads to listenerClose.
                setCancelable(false)
            }
        val dialog = builder.create()
        val color = ContextCompat.getColor(context, R.color.mainRed)
        // The buttons exist only once the dialog has been created on show, so the colours are
        // applied in the show listener rather than after create().
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextColor(color)
            positiveButton.setBackgroundColor(Color.WHITE)
        }
        dialog.setOnDismissListener { listenerClose.invoke() }
        dialog.show()
    }

    /**
     * title and message take either a string resource id (Int) or any other value, which is shown
     * through toString(); for example, 42 is read as a resource id and not as the text "42".
     */
    fun showErrorDialog(
        context: Context?,
        title: Any,
        message: Any,
        @StringRes okBtn: Int = android.R.string.ok,
        @StringRes cancelBtn: Int? = null,
        listenerOk: DialogInterface.OnClickListener? = null,
        listenerClose: (() -> Unit)? = null,
    ) {
        context ?: return
        val builder = AlertDialog.Builder(context, R.style.DatePickerDialog)
            .apply {
                setTitle(if (title is Int) context.getString(title) else title.toString())
                setMessage(if (message is Int) context.getString(message) else message.toString())
                // The open event is sent while the dialog is being built, before show(), with the
                // same resolved title and message the user sees.
                AnalyticsUtil.sendAction(
                    AnalyticsEvents.Screens.MessageDialog.open.copy(
                        data = hashMapOf(
                            "title" to if (title is Int) context.getString(title) else title.toString(),
                            "message" to if (message is Int) context.getString(message) else message.toString(),
                            "type" to "alert",
                        )
                    ),
                )
                // A cancel button appears only when both listenerOk and cancelBtn are given;
                // without listenerOk, cancelBtn is ignored and OK just dismisses.
                if (listenerOk != null) {
                    setPositiveButton(okBtn, listenerOk)
                    cancelBtn?.let {
                        setNegativeButton(it) { dialogInterface, _ -> dialogInterface?.dismiss() }
                    }
                } else {
                    setPositiveButton(okBtn) { dialogInterface, _ -> dialogInterface?.dismiss() }
                }
            }
        val dialog = builder.create()
        val color = ContextCompat.getColor(context, R.color.mainRed)
        dialog.setOnShowListener {
            // Both buttons are tinted even when there is no negative button.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                setTextColor(color)
                setBackgroundColor(Color.WHITE)
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(color)
                setBackgroundColor(Color.WHITE)
            }
        }
        // This runs on every kind of close: a button, back press or an outside tap.
        dialog.setOnDismissListener { listenerClose?.invoke() }
        dialog.show()
    }
}
