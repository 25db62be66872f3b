/*
 * Serializable stand record; url and port default to empty strings.
 */
package ru.cyritec.debug.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Stand(
        val name: String,
        val url: String = "",
        val port: String = "",
        val version: String
) : Serializable
