/*
 * Holds a document's number and creation date as strings, with a draft flag that defaults to
 * false.
 */
package ru.cyritec.base_interfaces.commondoc

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DocRequisites(
    val number: String,
    val createDate: String,
    val isDraft: Boolean = false
) : Serializable
