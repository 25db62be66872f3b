/*
 * Serializable bank details where only corrAccount is optional, defaulting to an empty string.
 */
package ru.cyritec.sbp.domain.entity

import java.io.Serializable

data class BankDetails(val id: String, val name: String, val bic: String, val corrAccount: String = "") : Serializable
