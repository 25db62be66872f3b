package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.base.data.storage.Prefs

/**
 * Captures Prefs as a type token for the document factory's lookup.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxDocumentBottomSheetViewModelBindingPrefsType {
    val superType: Type = Prefs::class.java
}
