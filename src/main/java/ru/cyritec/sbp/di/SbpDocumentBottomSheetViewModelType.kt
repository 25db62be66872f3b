/*
 * Captures SbpDocumentBottomSheetViewModel in a Kodein TypeReference; the suppressions silence
 * visibility diagnostics on extending it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheetViewModel

class SbpDocumentBottomSheetViewModelType : TypeReference<SbpDocumentBottomSheetViewModel>()
