package ru.cyritec.fx_online.di

import android.app.Application
import java.lang.reflect.Type

/**
 * Captures Application as a runtime type for the operation factory's lookup.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxOperationViewModelBindingApplicationType {
    val superType: Type = Application::class.java
}
