/*
 * Shows a title and a message in a bottom sheet; links inside the message are clickable and shown
 * in red, and a close icon is optional. newInstance stores the title, message and close flag in
 * plain fields, which initUi reads when building the view. A fragment without a message dismisses
 * itself in onCreate.
 */
package ru.cyritec.mobile.kit.ui.bottom

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.FragmentNotifySheetBinding

class NotifySheetFragment : BaseSheetDialogFragment() {

    override val layoutId: Int = R.layout.fragment_notify_sheet

    private val binding: FragmentNotifySheetBinding by viewBinding(FragmentNotifySheetBinding::bind)

    private var message: CharSequence? = null

    private var title: String? = null

    private var showCloseButton = true

    override fun initUi(view: View) = with(binding) {
        // A null title falls back to R.string.notify.
        tvTitle.text = title ?: getString(R.string.notify)
        tvMessage.apply {
            // The movement method lets link spans in the message react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = message
            setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.mainRed))
        }
        // INVISIBLE keeps the icon's space, so the layout does not shift when it is hidden.
        ivClose.visibility = if (showCloseButton) View.VISIBLE else View.INVISIBLE
        ivClose.setDebouncedClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Catches instances created without a message, such as through the default constructor,
        // and dismisses them at once.
        if (message == null) dismiss()
    }

    companion object {

        const val TAG = "NotifySheetFragment"

        fun newInstance(
            title: String? = null,
            message: CharSequence,
            showCloseButton: Boolean = true
        ) = NotifySheetFragment().apply {
            this.title = title
            this.message = message
            this.showCloseButton = showCloseButton
        }
    }
}
