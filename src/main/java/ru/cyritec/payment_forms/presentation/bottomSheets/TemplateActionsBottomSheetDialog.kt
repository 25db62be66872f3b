/*
 * Shows a bottom sheet with rename, edit and delete options for a template. Each option passes its
 * action to the caller's listener and then dismisses the sheet, while the close icon only
 * dismisses it.
 */
package ru.cyritec.payment_forms.presentation.bottomSheets

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.payment_forms.databinding.PanelTemplateActionsBinding

internal object TemplateActionsBottomSheetDialog {
    enum class TemplateAction {
        RENAME,
        EDIT,
        DELETE
    }

    interface Listener {
        fun onTemplateActionSelect(action: TemplateAction)
    }

    fun show(context: Context, listener: Listener) {
        // The view is inflated with no parent because it is attached later through setContentView
        // on the dialog.
        val binding = PanelTemplateActionsBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        val dialog = BottomSheetDialog(context)

        with(binding) {
            imgClose.setDebouncedClickListener {
                dialog.dismiss()
            }
            renameTemplateTextView.setDebouncedClickListener {
                // The listener runs before dismiss, so its handler executes while the sheet is
                // still on screen.
                listener.onTemplateActionSelect(TemplateAction.RENAME)
                dialog.dismiss()
            }
            editTemplateTextView.setDebouncedClickListener {
                listener.onTemplateActionSelect(TemplateAction.EDIT)
                dialog.dismiss()
            }
            deleteTemplateTextView.setDebouncedClickListener {
                listener.onTemplateActionSelect(TemplateAction.DELETE)
                dialog.dismiss()
            }
        }

        dialog.setContentView(binding.root)
        dialog.show()
    }
}
