/*
 * Subclass whose superType yields PinCheckViewModel at runtime, giving Kodein a reified type
 * token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol.presentation.viewmodel.PinCheckViewModel

class PinCheckViewModelTypeRef : TypeReference<PinCheckViewModel>()
