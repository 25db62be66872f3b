/*
 * Gives Kodein a runtime type token for GetDepartmentsRepository through a TypeReference subclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.letters.data.remote.GetDepartmentsRepository

class GetDepartmentsRepositoryTypeRef : TypeReference<GetDepartmentsRepository>()
