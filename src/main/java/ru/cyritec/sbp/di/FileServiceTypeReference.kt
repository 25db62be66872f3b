/*
 * Holds FileService as its generic supertype, so superType gives QrListViewModelFactory a type for
 * the Kodein lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.service.FileService

class FileServiceTypeReference : TypeReference<FileService>()
