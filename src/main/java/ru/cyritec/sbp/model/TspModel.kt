/*
 * Models TSP list rows as entries with name, address and status, plus an add-option row.
 */
package ru.cyritec.sbp.model

import androidx.annotation.Keep

@Keep
sealed class TspModel {
    data class Tsp(val name: String, val address: String, val status: Int) : TspModel()

    object AddOption : TspModel()
}
