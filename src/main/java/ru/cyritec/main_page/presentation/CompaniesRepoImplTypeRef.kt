/*
 * Captures the concrete CompaniesRepoImpl type as a Kodein type token, not its interface.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.data_companies.CompaniesRepoImpl

class CompaniesRepoImplTypeRef : TypeReference<CompaniesRepoImpl>()
