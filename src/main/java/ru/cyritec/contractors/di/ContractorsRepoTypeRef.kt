/*
 * Kodein type token for ContractorsRepo, the type both view model providers resolve.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.contractors.data.repo.ContractorsRepo

class ContractorsRepoTypeRef : TypeReference<ContractorsRepo>()
