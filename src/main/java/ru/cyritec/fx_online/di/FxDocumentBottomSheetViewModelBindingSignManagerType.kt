package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.paycontrol_extensions.domain.SignManager

/**
 * Captures SignManager as a type token for the document factory.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxDocumentBottomSheetViewModelBindingSignManagerType {
    val superType: Type = SignManager::class.java
}
