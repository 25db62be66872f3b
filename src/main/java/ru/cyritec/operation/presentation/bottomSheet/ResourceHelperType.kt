/*
 * Private Kodein TypeReference subclass that captures ResourceHelper as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

private class ResourceHelperType : TypeReference<ResourceHelper>()
