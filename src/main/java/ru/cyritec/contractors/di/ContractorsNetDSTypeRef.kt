/*
 * Kodein type token for ContractorsNetDS, so bindings and lookups can refer to it by type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.contractors.data.api.service.ContractorsNetDS

class ContractorsNetDSTypeRef : TypeReference<ContractorsNetDS>()
