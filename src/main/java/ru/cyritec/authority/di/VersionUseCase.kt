/*
 * Thin suspend wrapper over VersionRepo: each call forwards to the repository and returns its
 * nullable result untouched.
 */
package ru.cyritec.authority.di

import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo
import ru.cyritec.authority.data.repos.VersionRepo

class VersionUseCase(private val repo: VersionRepo) {
    suspend fun getVersion(): Version? = repo.getVersion()
    suspend fun getVersionInfo(): VersionInfo? = repo.getInfoVersion()
    /**
     * When callers omit detail, it defaults to "onIrrelevantVersion" before reaching the
     * repository.
     */
    suspend fun checkVersion(version: String, detail: String ="onIrrelevantVersion"): VersionCheck? = repo.checkVersion(version, detail)
}
