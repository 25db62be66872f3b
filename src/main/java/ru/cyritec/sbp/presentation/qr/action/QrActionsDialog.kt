/*
 * Bottom sheet offering three actions on a QR: about, share and rename. Each button maps its view
 * id to one of the QR_ACTION constants, passes it to the callback given to newInstance and then
 * dismisses the sheet. The close view only dismisses.
 */
package ru.cyritec.sbp.presentation.qr.action

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ViewBottomQrActionBinding

internal class QrActionsDialog : BaseSheetDialogFragment() {

    private val binding by viewBinding(ViewBottomQrActionBinding::bind)
    private var onAction: ((Int) -> Unit)? = null

    override val layoutId
        get() = R.layout.view_bottom_qr_action

    override fun initUi(view: View) {
        listOf(
            binding.txtInfo,
            binding.txtShare,
            binding.txtRename
        ).onEach { button ->
            button.setDebouncedClickListener {
                // With no callback, the click still dismisses the sheet without reporting an
                // action.
                onAction?.let { listener ->
                    val action = when (button.id) {
                        R.id.txtInfo -> QR_ACTION_ABOUT
                        R.id.txtShare -> QR_ACTION_SHARE
                        R.id.txtRename -> QR_ACTION_RENAME
                        else -> QR_ACTION_ABOUT
                    }
                    listener.invoke(action)
                }
                // Dismissing with state loss allowed means this does not throw if the fragment
                // state has already been saved.
                dismissAllowingStateLoss()
            }
        }

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {

        internal const val QR_ACTION_ABOUT = 0
        internal const val QR_ACTION_SHARE = 1
        internal const val QR_ACTION_RENAME = 2

        /**
         * The callback is stored in a field on the new instance; a null default yields a sheet
         * whose buttons only dismiss.
         */
        fun newInstance(onAction: ((Int) -> Unit)? = null) =
            QrActionsDialog().apply {
                this.onAction = onAction
            }
    }
}
