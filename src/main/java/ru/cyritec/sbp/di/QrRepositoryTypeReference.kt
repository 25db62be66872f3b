/*
 * Holds QrRepository as its supertype argument, so QrListViewModelFactory can resolve the
 * repository from the container.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.domain.repository.QrRepository

class QrRepositoryTypeReference : TypeReference<QrRepository>()
