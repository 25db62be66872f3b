/*
 * Subclasses Kodein's TypeReference so the BankRepository type can be captured for DI lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.BankRepository

class BankRepositoryTypeReference : TypeReference<BankRepository>()
