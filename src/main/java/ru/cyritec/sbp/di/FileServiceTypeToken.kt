/*
 * Gives the view model factory a Kodein token for FileService.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.service.FileService

internal class FileServiceTypeToken : TypeReference<FileService>()
