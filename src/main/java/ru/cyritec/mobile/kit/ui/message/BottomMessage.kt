/*
 * Shows one message line with an optional icon and details button, then hides itself after
 * SHOW_TIME_MS. Each show call rewrites the text, icon and button, cancels any pending hide and
 * posts a new one, so a newer message restarts the timer. onDetailsClick cancels the timer, hides
 * the view and only then runs the handler.
 */
package ru.cyritec.mobile.kit.ui.message

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewBottomMessageBinding

/**
 * A short message at the bottom of a screen: success, error or plain. It hides itself after
 * SHOW_TIME_MS; a newer message replaces the shown one. The details button shows only when a
 * handler is given.
 */
class BottomMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBottomMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the hide posted earlier.
     */
    private val hideRunnable = Runnable { isVisible = false }

    val text: CharSequence get() = binding.messageView.text

    init {
        // Hidden at start on a device; in the layout editor it stays visible so it can be
        // previewed.
        if (!isInEditMode) isVisible = false
    }

    fun showSuccessMessage(message: String, onDetails: (() -> Unit)? = null) =
        show(message, R.drawable.ic_check_blue, onDetails)

    fun showSuccessMessage(@StringRes message: Int, onDetails: (() -> Unit)? = null) =
        showSuccessMessage(context.getString(message), onDetails)

    fun showErrorMessage(message: String, onDetails: (() -> Unit)? = null) =
        show(message, R.drawable.ic_letters_error, onDetails)

    fun showErrorMessage(@StringRes message: Int, onDetails: (() -> Unit)? = null) =
        showErrorMessage(context.getString(message), onDetails)

    /**
     * Passing 0 as the icon means no icon, and show hides the icon view for it.
     */
    fun showMessage(message: String, onDetails: (() -> Unit)? = null) = show(message, 0, onDetails)

    private fun show(message: String, @DrawableRes icon: Int, onDetails: (() -> Unit)?) {
        binding.messageView.text = message
        binding.iconImageView.isVisible = icon != 0
        if (icon != 0) binding.iconImageView.setImageResource(icon)
        binding.btnDetails.isVisible = onDetails != null
        // The listener is replaced on every show, so a press acts on the handler of the latest
        // message. With no handler it does nothing.
        binding.btnDetails.setOnClickListener { view -> onDetails?.let { onDetailsClick(it, this, view) } }
        // Drops the earlier message's pending hide; otherwise that older timer could hide the new
        // message early.
        removeCallbacks(hideRunnable)
        isVisible = true
        // Raises the view above its siblings in the parent so it is drawn on top.
        bringToFront()
        postDelayed(hideRunnable, SHOW_TIME_MS)
    }

    companion object {
        const val SHOW_TIME_MS = 3000L

        /**
         * The details press: the message closes and the handler runs.
         */
        @JvmStatic
        fun onDetailsClick(onDetails: () -> Unit, message: BottomMessage, view: View) {
            // The pending hide is cancelled before hiding, and the handler runs only after the
            // message is gone.
            message.removeCallbacks(message.hideRunnable)
            message.isVisible = false
            onDetails()
        }
    }
}
