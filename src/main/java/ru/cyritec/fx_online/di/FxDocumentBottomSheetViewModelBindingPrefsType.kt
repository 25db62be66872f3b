package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.base.data.storage.Prefs

/**
 * Captures Prefs as a type token for the document factory's lookup.
 */
class FxDocumentBottomSheetViewModelBindingPrefsType : TypeReference<Prefs>()
