/*
 * A Kodein type token for ResourceHelper, created by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.input_master.ui

import org.kodein.type.TypeReference

import ru.cyritec.base.util.ResourceHelper

class ResourceHelperTypeRef : TypeReference<ResourceHelper>()
