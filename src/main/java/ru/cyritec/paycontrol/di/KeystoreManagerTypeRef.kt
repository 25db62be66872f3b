/*
 * superType yields KeystoreManager, which PinCheckViewModelFactory turns into a type token for
 * lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager

class KeystoreManagerTypeRef : TypeReference<KeystoreManager>()
