package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

/**
 * Captures ResourceHelper as a type token for the filters factory.
 */
class FxFiltersViewModelBindingHelperType : TypeReference<ResourceHelper>()
