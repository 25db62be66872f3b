/*
 * superType yields SignManager, the same token SignManagerTypeRef gives;
 * TransactionViewModelFactory uses it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol_extensions.domain.SignManager

class PinSignManagerTypeRef : TypeReference<SignManager>()
