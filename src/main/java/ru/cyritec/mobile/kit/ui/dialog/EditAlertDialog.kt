/*
 * Builds and shows a non-cancelable text input dialog. Chained setters store a title, a message,
 * an initial value and a confirm callback. show() inflates a fresh themed layout, fills it from
 * the stored values and opens an AlertDialog. Confirming passes the entered text to the callback,
 * and both buttons hide the keyboard and dismiss the dialog.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.DialogRenameBinding

/**
 * <p><b>Описание:</b><br> Диалог редактирования значения с заголовком и текстовым вводом. Обёртка над
 * {@link AlertDialog.Builder} с настраиваемым заголовком, сообщением по умолчанию, начальным значением и
 * колбэком подтверждения.</p>
 * <p><b>Функционал:</b></p>
 * <ul>
 *   <li>Поддерживает заголовок/сообщение из ресурсов и строки напрямую.</li>
 *   <li>Переносит курсор в конец введённого значения.</li>
 *   <li>Управляет показом диалога через {@link #show()}.</li>
 * </ul>
 */
class EditAlertDialog(private val context: Context) {
    /**
     * These stay empty until set. show() reads them at the moment it runs, so setters called after
     * show() only affect a later show().
     */
    private var title: String = ""
    private var message: String = ""
    private var value: String = ""

    private var onListenerOk: ((String) -> Unit)? = null

    companion object {
        private fun onCancel(
            binding: DialogRenameBinding,
            dialog: DialogInterface?,
            which: Int
        ) {
            KeyboardUtils.hideKeyboard(binding.root)
            dialog?.dismiss()
        }

        /**
         * The callback runs before the keyboard is hidden and the dialog dismissed. Without a
         * callback, OK only closes the dialog.
         */
        private fun onOk(
            owner: EditAlertDialog,
            binding: DialogRenameBinding,
            dialog: DialogInterface?,
            which: Int
        ) {
            owner.onListenerOk?.let { onListener ->
                onListener.invoke(binding.input.text.toString())
            }

            KeyboardUtils.hideKeyboard(binding.root)
            dialog?.dismiss()
        }

        private fun onHeaderClick(binding: DialogRenameBinding, view: View) {
            KeyboardUtils.showKeyboard(binding.root)
        }
    }

    fun setInput(text: String): EditAlertDialog {
        this.value = text
        return this
    }

    fun setMessage(res: Int): EditAlertDialog {
        this.message = context.getString(res)
        return this
    }

    fun setOnListenerOk(acton: (input: String) -> Unit): EditAlertDialog {
        onListenerOk = acton
        return this
    }

    fun setTitle(res: Int): EditAlertDialog {
        this.title = context.getString(res)
        return this
    }

    fun show(): EditAlertDialog {
        val theme = R.style.GrayTheme_AlertDialog
        // Inflating through a ContextThemeWrapper gives the layout the same theme as the
        // AlertDialog built below.
        val binding: DialogRenameBinding =
            DialogRenameBinding.inflate(
                LayoutInflater.from(context).cloneInContext(ContextThemeWrapper(context, theme))
            )

        // The message goes into the layout's title view, while the title field becomes the
        // AlertDialog's own title.
        binding.title.text = message
        binding.input.setText(value)
        // For example, after setInput("abc") the field opens with the cursor after "c".
        binding.input.cursorToEnd()

        KeyboardUtils.showKeyboard(binding.input)

        // Tapping the header area brings the keyboard back up.
        binding.headerContent.setOnClickListener { view -> onHeaderClick(binding, view) }

        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the two buttons do.
        AlertDialog.Builder(context, theme)
            .setView(binding.root)
            .setTitle(title)
            .setPositiveButton(R.string.ok) { dialog, which -> onOk(this, binding, dialog, which) }
            .setNegativeButton(R.string.cancel) { dialog, which -> onCancel(binding, dialog, which) }
            .setCancelable(false)
            .create()
            .show()

        return this
    }

    fun setMessage(text: String): EditAlertDialog {
        this.message = text
        return this
    }

    fun setTitle(text: String): EditAlertDialog {
        this.title = text
        return this
    }
}
