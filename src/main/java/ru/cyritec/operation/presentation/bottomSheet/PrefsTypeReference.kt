/*
 * A concrete Kodein type token that keeps Prefs as a generic type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.data.storage.Prefs

class PrefsTypeReference : TypeReference<Prefs>()
