/*
 * Serializable bank record whose fields all default to empty strings, allowing a no-argument
 * constructor.
 */
package ru.cyritec.sbp.domain.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Bank(val name: String = "", val phone: String = "", val bic: String = "", val code: String = "") :
    Serializable
