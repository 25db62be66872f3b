/*
 * Captures FxActivityViewModel as a runtime type by subclassing TypeReference, which the
 * suppressions allow.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.fx_online.presentation.activity.FxActivityViewModel

class FxActivityViewModelType : TypeReference<FxActivityViewModel>()
