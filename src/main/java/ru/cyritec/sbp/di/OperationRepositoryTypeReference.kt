/*
 * Captures OperationRepository as a Kodein TypeReference so it can key bindings and lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.OperationRepository

class OperationRepositoryTypeReference : TypeReference<OperationRepository>()
