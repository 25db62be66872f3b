/*
 * superType yields ResourceHelper for the lookup in PinCheckViewModelFactory.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

class ResourceHelperTypeRef : TypeReference<ResourceHelper>()
