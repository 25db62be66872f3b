package ru.cyritec.fx_online.di

import android.app.Application
import org.kodein.type.TypeReference

/**
 * Captures Application as a runtime type for the operation factory's lookup.
 */
class FxOperationViewModelBindingApplicationType : TypeReference<Application>()
