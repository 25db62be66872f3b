/*
 * Handles a successful sign by passing the signed document straight to checkStatusDocument, with
 * no analytics call here.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.sbp.domain.entity.Document
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel

internal suspend inline fun SbpOperationsBottomSheetViewModel.onSignSuccess(document: Document) {
    checkStatusDocument(document)
}
