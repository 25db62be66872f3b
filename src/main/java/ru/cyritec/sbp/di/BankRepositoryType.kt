/*
 * Kodein type token for BankRepository, read from this subclass's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.BankRepository

class BankRepositoryType : TypeReference<BankRepository>()
