package ru.cyritec.fx_online.di

import java.lang.reflect.Type
import ru.cyritec.base.util.ResourceHelper

/**
 * Captures ResourceHelper as a type token for the filters factory.
 */
// kaverit 2.x keeps TypeReference internal: the token type is named directly
class FxFiltersViewModelBindingHelperType {
    val superType: Type = ResourceHelper::class.java
}
