package ru.cyritec.fx_online.di

import android.app.Application
import java.lang.reflect.Type

/**
 * Captures Application as a runtime type so the history factory can look it up.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxHistoryViewModelBindingApplicationType {
    val superType: Type = Application::class.java
}
