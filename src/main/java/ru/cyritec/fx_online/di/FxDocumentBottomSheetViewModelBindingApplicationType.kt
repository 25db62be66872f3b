package ru.cyritec.fx_online.di

import android.app.Application
import org.kodein.type.TypeReference

/**
 * Captures Application as a runtime type for the document factory.
 */
class FxDocumentBottomSheetViewModelBindingApplicationType : TypeReference<Application>()
