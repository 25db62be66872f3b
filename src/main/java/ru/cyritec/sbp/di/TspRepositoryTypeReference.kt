/*
 * Captures TspRepository as a Kodein TypeReference, the type both TSP use-case bindings resolve.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.TspRepository

class TspRepositoryTypeReference : TypeReference<TspRepository>()
