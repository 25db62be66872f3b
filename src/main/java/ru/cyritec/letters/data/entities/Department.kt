/*
 * Domain model pairing a department name with the recipients it holds.
 */
package ru.cyritec.letters.data.entities

import androidx.annotation.Keep

@Keep
data class Department(
    val name: String,
    val recipients: List<Recipient>,
)
