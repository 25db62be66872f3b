/*
 * Forwards clicks to one of three static handlers picked by kind, casting the untyped fields to
 * the types that handler takes.
 */
package ru.cyritec.mobile.kit.ui.dialog

import android.app.Dialog
import android.view.View
import java.io.Serializable
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet

class SwitchClickListener(
    @JvmField val first: Serializable?,
    @JvmField val second: Any?,
    @JvmField val target: View.OnCreateContextMenuListener?,
    @JvmField val kind: Int
): View.OnClickListener {
    /**
     * Kind 0 goes to FormDialog, 1 goes to OperationBottomSheetFragment and any other value goes
     * to SbpOperationsBottomSheet; fields of the wrong type make the cast throw at click time.
     */
    override fun onClick(view: View) = when (kind) {
        0 -> FormDialog.onOkClick(first as (() -> Unit)?, second as View.OnClickListener?, target as Dialog?, view)
        1 -> OperationBottomSheetFragment.onCancelButtonClick(first as Long, second as RoleUser, target as OperationBottomSheetFragment, view)
        else -> SbpOperationsBottomSheet.onCancelButtonClick(first as Long, second as RoleUser, target as SbpOperationsBottomSheet, view)
    }
}
