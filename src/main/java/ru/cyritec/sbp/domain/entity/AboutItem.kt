/*
 * Serializable title/value pair tagged as text, link or sum; the tag defaults to text.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AboutItem(val title: String, val value: String, val type: Type = Type.TEXT) : Serializable {

    @Keep
    enum class Type : Serializable {
        TEXT, LINK, SUM
    }
}
