/*
 * Describes one version change record, keeping its creation time and validity window as unparsed
 * strings.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class VersionInfo(
    val versionId: Int,
    val versionChangeId: Int,
    val timeCreate: String,
    val timeFrom: String,
    val timeTo: String,
    val currentVersion: String,
    val minVersion: String,
    val operatingSystem: String,
    val changeText: String
)
