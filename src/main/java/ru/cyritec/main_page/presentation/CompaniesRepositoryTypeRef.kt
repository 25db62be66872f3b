/*
 * Gives Kodein a type token for the CompaniesRepository interface, kept at runtime through
 * subclassing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.base_interfaces.companies.CompaniesRepository

class CompaniesRepositoryTypeRef : TypeReference<CompaniesRepository>()
