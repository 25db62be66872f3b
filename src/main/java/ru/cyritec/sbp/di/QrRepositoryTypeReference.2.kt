/*
 * Captures QrRepository as a Kodein TypeReference for type-keyed DI lookups.
 */
package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.QrRepository

class QrRepositoryTypeReference : TypeReference<QrRepository>()
