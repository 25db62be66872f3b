/*
 * Subclassing TypeReference fixes BasePinEnterViewModel as a generic supertype that Kodein reads
 * as a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.di

import org.kodein.type.TypeReference
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel

class BasePinEnterViewModelRef : TypeReference<BasePinEnterViewModel>()
