/*
 * Gives Kodein a runtime type token for ResourceHelper through subclassing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.base.util.ResourceHelper

class ResourceHelperTypeRef : TypeReference<ResourceHelper>()
