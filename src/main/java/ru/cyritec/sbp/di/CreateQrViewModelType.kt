/*
 * Captures CreateQrViewModel as a Kodein TypeReference; the file-level suppressions silence
 * visibility diagnostics on that supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.qr.create.CreateQrViewModel

class CreateQrViewModelType : TypeReference<CreateQrViewModel>()
