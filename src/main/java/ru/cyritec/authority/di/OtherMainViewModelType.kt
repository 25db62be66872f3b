/*
 * Captures the OtherMainViewModel type as a Kodein TypeReference, with supertype visibility checks
 * suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.authority.di

import org.kodein.type.TypeReference
import ru.cyritec.authority.presentation.viewmodel.auth.OtherMainViewModel

class OtherMainViewModelType : TypeReference<OtherMainViewModel>()
