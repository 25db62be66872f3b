/*
 * Kodein type token for SbpOperationsBottomSheetViewModel, taken from this subclass's generic
 * supertype rather than from a class literal.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheetViewModel

class SbpOperationsBottomSheetViewModelType : TypeReference<SbpOperationsBottomSheetViewModel>()
