/*
 * Kodein type token for DocumentRepository, captured through this subclass's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.DocumentRepository

class DocumentRepositoryType : TypeReference<DocumentRepository>()
