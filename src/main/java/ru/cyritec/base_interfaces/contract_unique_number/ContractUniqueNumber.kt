/*
 * Serializable pair of nullable contract number and date strings, retained under code shrinking by
 * @Keep.
 */
package ru.cyritec.base_interfaces.contract_unique_number

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ContractUniqueNumber(
    val psNum: String?,
    val psDate: String?,
) : Serializable
