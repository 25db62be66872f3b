package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.operation.R

/**
 * Looks up the operation_attachment_error_already_exist string through the view model's app and
 * sends it to the error callback.
 */
internal fun OperationBottomSheetViewModel.reportAttachmentAlreadyExists(
    errorCallback: (String) -> Unit,
) = errorCallback(app.getString(R.string.operation_attachment_error_already_exist))
