/*
 * Declares Flow-based upload, batch upload and download operations for File entities.
 */
package ru.cyritec.support.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.support.domain.entity.File

interface FileRepository {

    fun upload(file: File): Flow<File>

    fun uploadAll(files: List<File>): Flow<List<File>>

    fun download(file: File): Flow<File>
}
