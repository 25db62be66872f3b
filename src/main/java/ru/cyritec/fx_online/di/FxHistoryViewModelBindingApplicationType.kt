package ru.cyritec.fx_online.di

import android.app.Application
import org.kodein.type.TypeReference

/**
 * Captures Application as a runtime type so the history factory can look it up.
 */
class FxHistoryViewModelBindingApplicationType : TypeReference<Application>()
