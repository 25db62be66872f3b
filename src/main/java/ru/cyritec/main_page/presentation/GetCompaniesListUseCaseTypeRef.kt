/*
 * Subclassing TypeReference keeps GetCompaniesListUseCase readable by Kodein as a generic type
 * argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.main_page.domain.companies.GetCompaniesListUseCase

class GetCompaniesListUseCaseTypeRef : TypeReference<GetCompaniesListUseCase>()
