/*
 * Captures ResourceHelper as a Kodein TypeReference, the type MainSbpViewModelBinding resolves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

class ResourceHelperTypeReference : TypeReference<ResourceHelper>()
