package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol_extensions.domain.SignManager

/**
 * Captures SignManager as a type token for the document factory.
 */
class FxDocumentBottomSheetViewModelBindingSignManagerType : TypeReference<SignManager>()
