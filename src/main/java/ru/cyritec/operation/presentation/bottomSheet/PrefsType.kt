/*
 * Private Kodein TypeReference subclass capturing Prefs as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.data.storage.Prefs

private class PrefsType : TypeReference<Prefs>()
