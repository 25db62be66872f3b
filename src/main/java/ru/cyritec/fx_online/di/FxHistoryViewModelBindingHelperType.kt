package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

/**
 * Captures ResourceHelper as a type token for the history factory's untagged lookup.
 */
class FxHistoryViewModelBindingHelperType : TypeReference<ResourceHelper>()
