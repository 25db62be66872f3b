/*
 * Handles a withdraw result: a non-empty message means failure, so progress hides, an error dialog
 * appears and the withdraw button item is updated; otherwise the listener is told of a change and
 * data reloads.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.OAction
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.operation.R

/**
 * @param msg непустое, если есть ошибка
 */
internal class WithdrawResultHandler(
    private val fragment: OperationBottomSheetFragment
) : (String, Boolean) -> Unit {
    override fun invoke(msg: String, data: Boolean) {
        if (msg.isNotEmpty()) {
            fragment.setProgressVisibility(false)
            // Users with role SIGN_WITHOUT_KEY see a fixed no-key refusal text instead of the
            // received message.
            when (fragment.prefs.getRole()) {
                RoleUser.SIGN_WITHOUT_KEY -> ErrorDialog.showErrorDialog(fragment.context, R.string.refuse_operation_no_key)
                else -> ErrorDialog.showErrorDialog(fragment.context, msg)
            }
            fragment.adapter.updateAction(BaseItem.Buttons.Action.Withdraw, true)
        } else {
            // With no listener set, the safe call skips this notification.
            fragment.onDocumentChange?.invoke(OAction.CHANGE, fragment.model, fragment.itemPosition)
            fragment.viewModel.updateData(WithdrawUpdateCallback(fragment))
        }
    }
}
