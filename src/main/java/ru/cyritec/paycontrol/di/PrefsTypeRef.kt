/*
 * superType yields Prefs for TransactionViewModelFactory's type-token lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.base.data.storage.Prefs

class PrefsTypeRef : TypeReference<Prefs>()
