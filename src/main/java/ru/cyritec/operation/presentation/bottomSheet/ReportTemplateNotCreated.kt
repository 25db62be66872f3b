/*
 * Sends the operation_message_not_created_temp string, read through the view model's app, to the
 * callback with a false success flag.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.operation.R

internal fun OperationBottomSheetViewModel.reportTemplateNotCreated(
    callback: (String, Boolean) -> Unit
) = callback(
    app.getString(R.string.operation_message_not_created_temp),
    false,
)
