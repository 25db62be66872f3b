/*
 * Once a template edit succeeds, copies the recipient, subject and body inputs into the view
 * model's template, reports a confirmation and returns the view model to template mode. Failures
 * only report their text.
 */
package ru.cyritec.letters.ui.createLetter

import ru.cyritec.letters.datasource.CreateLetterTemplateResult

class EditTemplateResultHandler(
    private val result: CreateLetterTemplateResult,
    private val viewModel: CreateLetterViewModel,
    private val callback: (String) -> Unit
) {
    fun invoke() {
        when (result) {
            is CreateLetterTemplateResult.Success -> {
                viewModel.template?.let {
                    // Uses 0 when no variant is selected or its id is null.
                    it.departmentType =
                        viewModel.recipientInputItem.selectedVariant?.id?.toInt() ?: 0
                }
                viewModel.template?.let { it.subject = viewModel.subjInputitem.getInputItemValue() }
                viewModel.template?.let { it.messageBody = viewModel.messageInputItem.getInputItemValue() }
                callback("Шаблон отредактирован")
                // Runs after the fields are copied, so template mode starts with the edited
                // values.
                viewModel.setTemplateMode()
            }

            is CreateLetterTemplateResult.Error -> callback(result.errorMessage)
            is CreateLetterTemplateResult.Exception -> callback(result.exception.toString())
        }
    }
}
