/*
 * Builds, shows and returns an AppCompat AlertDialog from loosely typed arguments. A title,
 * message or button label is either an Int string resource id, resolved through the context, or
 * any other object, rendered with toString. showBaseMessage does all the work: it merges the alias
 * parameters, reports an open event to analytics, fills the builder, then recolours both buttons
 * once the dialog is shown. The showMessage overloads only fix some arguments and forward to it.
 * With a null context nothing is shown or reported, and null is returned.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.uikit.R

object MessageDialog {

    fun showBaseMessage(
        context: Context?,
        @StyleRes theme: Int = R.style.GrayTheme_AlertDialog,
        title: Any? = null,
        message: Any? = null,
        customView: View? = null,
        buttonOk: Any? = null,
        buttonCancel: Any? = null,
        listenerOk: DialogInterface.OnClickListener? = null,
        listenerCancel: DialogInterface.OnClickListener? = DialogInterface.OnClickListener { dialog, _ -> dialog?.dismiss() },
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true,
        // The names most callers use for the button labels and listeners above: each is taken
        // where its counterpart is not given (negativeListener over the default listenerCancel).
        positiveText: Any? = null,
        negativeText: Any? = null,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
        cancelListener: DialogInterface.OnCancelListener? = null,
    ): Dialog? {
        // When both a value and its alias are passed, buttonOk, buttonCancel and listenerOk win
        // over positiveText, negativeText and positiveListener.
        val buttonOk = buttonOk ?: positiveText
        val buttonCancel = buttonCancel ?: negativeText
        val listenerOk = listenerOk ?: positiveListener
        val listenerCancel = negativeListener ?: listenerCancel

        // Checked after the merging but before any builder or analytics call, so a caller without
        // a context gets null and no event is sent.
        if (context == null) {
            return null
        }

        val builder = AlertDialog.Builder(context, theme)
        builder.setCancelable(cancelable)
        AnalyticsUtil.sendAction(
            AnalyticsEvents.Screens.MessageDialog.open.copy(
                data = hashMapOf<String, String>().apply {
                    // Only an Int (read as a string resource id) or a String is logged; any other
                    // CharSequence type is left out of the event data.
                    when (title) {
                        is Int -> put("title", context.getString(title))
                        is String -> put("title", title.toString())
                    }
                    when (message) {
                        is Int -> put("title", context.getString(message))
                        is String -> put("title", message.toString())
                    }
                    put("type", "alert")
                }
            )
        )
        message?.let {
            builder.setMessage(if (message is Int) context.getString(message) else message.toString())
        }
        customView?.let {
            builder.setView(it)
        }
        title?.let{
            builder.setTitle(if (title is Int) context.getString(title) else title.toString())
        }

        // A positive button is always added. With no listener it becomes a plain OK that
        // dismisses, and any buttonOk or positiveText label is ignored, so showBaseMessage(ctx,
        // buttonOk = "Yes") still shows the platform OK text.
        listenerOk?.let {
            builder.setPositiveButton(
                if (buttonOk == null){
                    context.getString(android.R.string.ok)
                }else if (buttonOk is Int){
                    context.getString(buttonOk)
                }else{
                    buttonOk.toString()
                }, it
            )
        } ?: run {
            builder.setPositiveButton(android.R.string.ok) { dialog, _ -> dialog?.dismiss() }
        }
        // The negative button appears only when a label is given, so a negativeListener passed
        // without negativeText or buttonCancel shows no button at all.
        if (buttonCancel != null) {
            builder.setNegativeButton(
                if (buttonCancel is Int) context.getString(buttonCancel)  else buttonCancel.toString(),
                listenerCancel
            )
        }
        dismissListener?.let{
            builder.setOnDismissListener(it)
        }
        cancelListener?.let {
            builder.setOnCancelListener(it)
        }
        val dialog = builder.create()

        val color = ContextCompat.getColor(context, R.color.mainRed)
        // The buttons exist only after the dialog is shown, so their colours are set in the show
        // listener rather than through the builder.
        dialog.setOnShowListener {
            val button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button.setTextColor(color)
            button.setBackgroundColor(Color.WHITE)

            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(color)
            positiveButton.setBackgroundColor(Color.WHITE)
        }
        dialog.show()
        return dialog
    }

    /**
     * A custom buttonText takes effect only when a listener is passed, because without one
     * showBaseMessage falls back to the plain OK button.
     */
    fun showMessage(
        context: Context?,
        @StringRes title: Int? = null,
        @StringRes message: Int,
        @StringRes buttonText: Int = android.R.string.ok,
        listener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true
    ): Dialog? {
        return showBaseMessage(
            context,
            title = title,
            message = message,
            buttonOk = buttonText,
            listenerOk = listener,
            cancelable = cancelable
        )
    }

    /**
     * The dialog from showBaseMessage is discarded here, so callers of this overload cannot
     * dismiss it from code.
     */
    fun showMessage(
        context: Context?,
        title: CharSequence? = null,
        message: CharSequence,
        buttonOk: CharSequence? = null,
        listener: DialogInterface.OnClickListener? = null,
        cancelable: Boolean = true
    ) {
        showBaseMessage(
            context,
            title = title,
            message = message,
            buttonOk = buttonOk, listenerOk = listener, cancelable = cancelable
        )
    }

    /**
     * A dismissing listener is supplied when none is given, so the positive button always carries
     * the platform OK label.
     */
    fun showMessage(
        context: Context?,
        title: Any? = null,
        message: Any? = null,
        listenerOk: DialogInterface.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null,
        cancelable: Boolean = true
    ) = showBaseMessage(
        context,
        title = title,
        message = message,
        buttonOk = android.R.string.ok,
        listenerOk = listenerOk ?: DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
        dismissListener = dismissListener,
        cancelable = cancelable
    )


}
