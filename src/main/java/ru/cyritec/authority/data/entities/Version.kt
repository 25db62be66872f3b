/*
 * Describes one published version; every field is non-null and keyed by its own property name.
 */
package ru.cyritec.authority.data.entities

import androidx.annotation.Keep

@Keep
data class Version(
    val currentVersion: String,
    val currentVersionId: Int,
    val minVersion: String,
    val operatingSystem: String,
    val publicationTime: String,
    val description: String
)
