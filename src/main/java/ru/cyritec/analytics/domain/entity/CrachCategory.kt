/*
 * @Keep stops code shrinking from removing or renaming this class, and Serializable allows it to
 * be serialized.
 */
package ru.cyritec.analytics.domain.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CrachCategory(
    val name: String
): Serializable
