/*
 * Reports a template-name result to the bottom sheet: it hides the progress first, then passes
 * success, the negated failure flag, to the ToTemplate action and the message.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

internal class TemplateNameLauncherCallback(
    private val bottomSheet: LettersDetailBottomSheet
) : (String, Boolean) -> Unit by {
    text: String, failed: Boolean ->
        bottomSheet.setProgressVisibility(false)
        bottomSheet.adapter.updateAction(BaseItem.Buttons.Action.ToTemplate, !failed)
        bottomSheet.showMessage(text, !failed)
}
