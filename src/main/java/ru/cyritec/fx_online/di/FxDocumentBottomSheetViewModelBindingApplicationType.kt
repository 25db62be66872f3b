package ru.cyritec.fx_online.di

import android.app.Application
import java.lang.reflect.Type

/**
 * Captures Application as a runtime type for the document factory.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxDocumentBottomSheetViewModelBindingApplicationType {
    val superType: Type = Application::class.java
}
