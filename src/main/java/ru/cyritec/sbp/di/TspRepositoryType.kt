/*
 * Kodein type token for TspRepository, captured from the generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.TspRepository

class TspRepositoryType : TypeReference<TspRepository>()
