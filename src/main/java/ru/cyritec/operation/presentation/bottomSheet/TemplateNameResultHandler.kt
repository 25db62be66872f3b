/*
 * After template naming, this hides progress and passes !isSuccess both to the adapter's
 * ToTemplate action and to showMessage.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

/** Обработчик результата после получения имени шаблона от пользователя */
internal class TemplateNameResultHandler(
    private val fragment: OperationBottomSheetFragment
) : Function2<String, Boolean, Unit> {
    override operator fun invoke(message: String, isSuccess: Boolean) {
        fragment.setProgressVisibility(false)
        // For example, isSuccess true sends false here. The adapter decides what that flag
        // controls.
        fragment.adapter.updateAction(BaseItem.Buttons.Action.ToTemplate, !isSuccess)
        fragment.showMessage(message, !isSuccess)
    }
}
