/*
 * Kodein type token for ContractorsRepo; ContractorsRepoTypeRef captures exactly the same type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.contractors.data.repo.ContractorsRepo

class ContractorsRepoBindTypeRef : TypeReference<ContractorsRepo>()
