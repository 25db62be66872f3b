/*
 * Declares three suspending version queries whose nullable results let an implementation report a
 * failed call as null.
 */
package ru.cyritec.authority.data.repos

import ru.cyritec.authority.data.entities.Version
import ru.cyritec.authority.data.entities.VersionCheck
import ru.cyritec.authority.data.entities.VersionInfo

interface VersionRepo {
    suspend fun checkVersion(version: String, details: String): VersionCheck?

    suspend fun getInfoVersion(): VersionInfo?

    suspend fun getVersion(): Version?
}
