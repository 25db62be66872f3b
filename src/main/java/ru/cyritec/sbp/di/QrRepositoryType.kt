/*
 * Kodein type token for QrRepository, captured through the generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.QrRepository

class QrRepositoryType : TypeReference<QrRepository>()
