/*
 * Builds full-screen custom dialogs: a result form showing a list of items, up to two action
 * buttons and an OK button, and a simpler hint dialog with a title and a description. The form
 * dialog shares an okClicked flag between its OK listener and its cancel listener, so onCancel
 * runs only when the dialog is closed without OK. Every close path goes through cancel(): back
 * press, outside taps, and the action and OK buttons. The extension functions at the end show or
 * hide a view depending on whether it has content, a listener and an icon. Both dialogs report
 * their opening to analytics.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import androidx.transition.TransitionManager

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DialogAdapter
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.DialogFormBinding
import ru.cyritec.uikit.databinding.DialogHintBinding
import android.text.SpannableString
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children

object FormDialog {
    fun showDialog(
        activity: Activity,
        list: List<DBaseItem>,
        dataBtnFirst: Triple<Any, Int, View.OnClickListener?>? = null,
        dataBtnSecond: Triple<Any, Int, View.OnClickListener?>? = null,
        okTitle: Any? = R.string.dialog_form_success,
        okListener: View.OnClickListener? = null,
        closeOnButtonsClick: Boolean = false,
        @DrawableRes statusIcon: Int = R.drawable.ic_header_ok,
        @ColorRes backgroundRes: Int? = null,
        lightTransColor: Boolean = false,
        onCancel: (() -> Unit)? = null,
    ): Dialog {
        // The parameters dataBtnFirst and dataBtnSecond each hold three values: the label (a
        // string resource id, a String or a SpannableString), the icon drawable id, and the click
        // listener.
        val binding = DialogFormBinding.inflate(
            LayoutInflater.from(activity)
        )
        // Closures capture this flag, and it is set before cancel() so the cancel listener can
        // tell an OK close from any other close.
        var okClicked = false
        val dialog = object : Dialog(activity, R.style.DialogFormStyle) {
            // When closeOnButtonsClick is set, back press also calls okListener, but okClicked
            // stays false, so onCancel still runs when super cancels the dialog.
            override fun onBackPressed() {
                if (closeOnButtonsClick) {
                    okListener?.onClick(binding.btnOk)
                }
                super.onBackPressed()
            }
        }
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener {
            if (!okClicked) {
                onCancel?.invoke()
            }
        }
        binding.clRoot.setBackgroundColor(ContextCompat.getColor(activity, if (lightTransColor) R.color.dark_trans else R.color.dark_trans_black))
        // Making the window full screen lets clRoot cover the whole screen as a dimmed backdrop,
        // which also works as the OK tap area.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        backgroundRes?.let {
            binding.llHeader.setBackgroundResource(it)
        }

        val adapter = DialogAdapter()
        binding.rvMain.adapter = adapter
        adapter.submitList(list)
        // A button shows only when its triple has a listener; with no triple, the button is hidden
        // and taps do nothing.
        binding.btnFirst.setListener(
            View.OnClickListener {
                dataBtnFirst?.third?.onClick(it)
                // Кнопка «к документу» не закрывает диалог
                if (closeOnButtonsClick && dataBtnFirst?.first != R.string.dialog_form_to_document) {
                    dialog.cancel()
                }
            },
            dataBtnFirst?.second,
        )
        binding.btnFirst.setContent(dataBtnFirst?.first)
        binding.btnSecond.setListener(
            View.OnClickListener {
                dataBtnSecond?.third?.onClick(it)
                if (closeOnButtonsClick) {
                    dialog.cancel()
                }
            },
            dataBtnSecond?.second,
        )
        binding.btnSecond.setContent(dataBtnSecond?.first)

        // With only the first button present, its end is pinned to the parent's end so it is
        // centred; the change is animated with the default transition.
        if (dataBtnFirst != null && dataBtnSecond == null) {
            // Центрирование кнопки
            val set = ConstraintSet()
            set.clone(binding.llRoot)
            set.clear(R.id.btnFirst, ConstraintSet.END)
            set.connect(R.id.btnFirst, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            TransitionManager.beginDelayedTransition(binding.llRoot, null)
            set.applyTo(binding.llRoot)
        }

        binding.imgStatus.setImageResource(statusIcon)

        binding.btnOk.setContent(okTitle)
        // One listener serves both the backdrop and btnOk, so a tap on the backdrop counts as OK:
        // it sets okClicked, calls okListener and cancels.
        View.OnClickListener {
            okClicked = true
            okListener?.onClick(it)
            dialog.cancel()
        }.let {
            binding.clRoot.setOnClickListener(it)
            binding.btnOk.setOnClickListener(it)
        }

        // The analytics message is taken from the first item only when its value is a DHeader; an
        // empty list or any other first item gives "".
        val message = when (val item = list.firstOrNull()?.value) {
            is DHeader -> when (val title = item.title) {
                is Int -> activity.getString(title)
                is String -> title
                else -> "Тип не обработан"
            }

            else -> ""
        }
        // This event is sent before show(), unlike the hint dialog, which reports in its show
        // listener.
        AnalyticsUtil.sendAction(
            AnalyticsEvents.Screens.MessageDialog.open
                .copy(
                    data = hashMapOf(
                        "message" to message,
                        "type" to "result",
                    ),
                ),
        )

        dialog.show()
        return dialog
    }

    fun showHintDialog(context: Context, title: String, description: String): Dialog {
        val binding = DialogHintBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context, R.style.DialogFormStyle)
        dialog.setContentView(binding.root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        binding.tvTitle.text = title
        // An empty title hides the title view, leaving only the description.
        binding.tvTitle.isVisible = title.isNotEmpty()
        binding.tvDescription.text = description
        binding.ivCancel.setOnClickListener { dialog.cancel() }
        dialog.setOnShowListener {
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.MessageDialog.openPrompt)
        }

        dialog.show()
        return dialog
    }
}

/**
 * An Int is treated as a string resource id, a String or SpannableString is set as the text, and
 * null or any other type hides the view; for example, setContent(null) sets the view to GONE.
 */
fun TextView?.setContent(value: Any? = null) {
    this?.apply {
        visibility = View.VISIBLE
        when (value) {
            is Int -> setText(value)
            is String -> setText(value)
            is SpannableString -> setText(value)
            else -> visibility = View.GONE
        }
    }
}

/**
 * The view is visible only with a listener, but the listener and icon are attached only when res
 * is non-null. A listener with a null res gives a visible view at alpha 0.5 that does not react to
 * taps.
 */
fun LinearLayout?.setListener(
    listener: View.OnClickListener? = null,
    @DrawableRes res: Int?
) {
    this?.visibility = if (listener != null) View.VISIBLE else View.GONE
    res?.let {
        this?.setOnClickListener(listener)
        // the icon goes onto the first child when it is a TextView
        (this?.children?.firstOrNull() as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
    }
    this?.alpha = if (res != null) 1F else .5F
}

/**
 * This is the same as the LinearLayout version, except that the icon is placed above the text of
 * the view itself.
 */
fun TextView?.setListener(
    listener: View.OnClickListener? = null,
    @DrawableRes res: Int?
) {
    this?.visibility = if (listener != null) View.VISIBLE else View.GONE
    res?.let {
        this?.setOnClickListener(listener)
        this?.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0)
    }
    this?.alpha = if (res != null) 1F else .5F
}
